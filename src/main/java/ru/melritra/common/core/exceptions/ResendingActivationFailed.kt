/*
 * Server refusal to resend the confirmation email, with an optional underlying cause.
 */
package ru.melritra.common.core.exceptions

class ResendingActivationFailed(cause: Throwable? = null) :
    Exception("Server declined resending confirmation email", cause)

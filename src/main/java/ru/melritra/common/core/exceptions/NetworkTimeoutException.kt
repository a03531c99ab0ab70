/*
 * Timeout wrapper that keeps the method name and takes its message from the cause.
 */
package ru.melritra.common.core.exceptions

class NetworkTimeoutException(
    val method: String,
    cause: Throwable,
) :
    Exception(cause.message, cause)

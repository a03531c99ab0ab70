/*
 * Exception with a fixed message for a password reset the server declined.
 */
package ru.melritra.common.core.exceptions

class PasswordResettingFailed :
    Exception("Server declined password resetting")

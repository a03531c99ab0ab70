/*
 * Exception with a fixed message for a user registration the server declined.
 */
package ru.melritra.common.core.exceptions

class RegistrationFailed :
    Exception("Server declined user registration")

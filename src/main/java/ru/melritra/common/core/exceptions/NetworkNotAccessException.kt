/*
 * Signals denied access, keeping the method name and showing it in the message.
 */
package ru.melritra.common.core.exceptions

class NetworkNotAccessException(val method: String) : Exception(
    "Not access for: $method"
)

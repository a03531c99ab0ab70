/*
 * Signals rejected request parameters and keeps the method name for callers.
 */
package ru.melritra.common.core.exceptions

class NetworkBadRequestException(val method: String) : Exception(
    "Bad request (not valid parameters): $method"
)

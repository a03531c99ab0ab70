/*
 * Authentication failure for a named method, optionally chained to its cause.
 */
package ru.melritra.common.core.exceptions

class UnauthorizedException(val method: String, cause: Throwable? = null) : Exception("Auth failure method: $method", cause)

/*
 * Wraps a parsing failure, putting the method and the cause's message into its own message.
 */
package ru.melritra.common.core.exceptions

class ContentParsingException(
    val method: String,
    cause: Throwable,
) :
    Exception(
        "Not possible to parse content from method: $method - ${cause.message}",
        cause,
    )

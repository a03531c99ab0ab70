/*
 * Serializable error that carries a class name, a message and a stack trace as plain strings.
 */
package ru.melritra.common.core.exceptions

import kotlinx.serialization.Serializable

@Serializable
class UseCaseErrorException(
    val className: String,
    override val message: String? = null,
    val actualStackTrace: String,
) : Exception(message)

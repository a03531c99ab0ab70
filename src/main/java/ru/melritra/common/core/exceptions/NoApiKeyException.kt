/*
 * Error for a missing API key; a null message falls back to the default text.
 */
package ru.melritra.common.core.exceptions

class NoApiKeyException(message: String? = null) : Exception(message ?: "api key was empty")

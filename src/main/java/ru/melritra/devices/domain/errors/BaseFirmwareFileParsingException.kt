/*
 * Sealed base for file-parsing errors, so every subclass must share this package and module.
 */
package ru.melritra.devices.domain.errors

sealed class BaseFirmwareFileParsingException(message: String) : Exception(message)

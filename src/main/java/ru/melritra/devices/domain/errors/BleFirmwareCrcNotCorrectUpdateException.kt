package ru.melritra.devices.domain.errors

/**
 * Update error that carries no message or cause; only its type identifies it.
 */
class BleFirmwareCrcNotCorrectUpdateException : Exception()

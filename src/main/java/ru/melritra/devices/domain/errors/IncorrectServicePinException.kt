package ru.melritra.devices.domain.errors

/**
 * Signals a rejected service PIN with a fixed message.
 */
class IncorrectServicePinException : Exception("Service pin code is incorrect")

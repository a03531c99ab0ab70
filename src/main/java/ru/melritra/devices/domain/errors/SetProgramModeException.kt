package ru.melritra.devices.domain.errors

/**
 * Signals that switching into program mode failed, with a fixed message.
 */
class SetProgramModeException : Exception("Failed to set program mode")

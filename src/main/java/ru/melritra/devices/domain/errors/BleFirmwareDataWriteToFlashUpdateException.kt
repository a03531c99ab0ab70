package ru.melritra.devices.domain.errors

/**
 * Message-less update exception, matched by type when handling firmware update failures.
 */
class BleFirmwareDataWriteToFlashUpdateException : Exception()

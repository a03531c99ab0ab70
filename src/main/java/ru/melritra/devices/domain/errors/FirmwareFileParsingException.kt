package ru.melritra.devices.domain.errors

/**
 * General firmware file parsing error under the sealed parsing base.
 */
class FirmwareFileParsingException :
    BaseFirmwareFileParsingException("Firmware file is not correct")

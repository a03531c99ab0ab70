package ru.melritra.devices.domain.errors

/**
 * Parsing error for an invalid voice file, with a fixed message.
 */
class VoiceFileParsingException :
    BaseFirmwareFileParsingException("voice file is not correct")

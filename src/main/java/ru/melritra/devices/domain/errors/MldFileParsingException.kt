package ru.melritra.devices.domain.errors

/**
 * Parsing error for an invalid mld file, with a fixed message.
 */
class MldFileParsingException :
    BaseFirmwareFileParsingException("mld file is not correct")

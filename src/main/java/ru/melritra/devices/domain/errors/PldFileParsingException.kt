package ru.melritra.devices.domain.errors

/**
 * Parsing error for an invalid pld file, with a fixed message.
 */
class PldFileParsingException :
    BaseFirmwareFileParsingException("pld file is not correct")

package ru.melritra.common.pcbase

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class BaseReadDataConfirmationResponse(
    responseType: PcBaseResponseType,
    val dataLength: Int,
    val crc: Int
) : PcBaseResponsePackage(responseType)

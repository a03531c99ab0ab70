/*
 * Response of type READ_IMEI_INFO that carries the IMEI as a string.
 */
package ru.melritra.common.pcbase

class ModemIMEIResponse(
    val imei: String
) : PcBaseResponsePackage(PcBaseResponseType.READ_IMEI_INFO)

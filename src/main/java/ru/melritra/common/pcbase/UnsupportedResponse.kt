/*
 * Has no payload and is typed UNSUPPORTED_CMD, the same type fromByte returns for unknown codes.
 */
package ru.melritra.common.pcbase

class UnsupportedResponse : PcBaseResponsePackage(responseType = PcBaseResponseType.UNSUPPORTED_CMD)

/*
 * A response with no fields of its own, always typed SUPPORTED_CMD.
 */
package ru.melritra.common.pcbase

class AcceptedResponse : PcBaseResponsePackage(PcBaseResponseType.SUPPORTED_CMD)

/*
 * Sealed parent of the read requests, which lets the response-type mapping match its subclasses
 * exhaustively.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

sealed class ReadPcBaseDataPackage(type: PcBaseRequestType) : PcBaseRequestPackage(type)

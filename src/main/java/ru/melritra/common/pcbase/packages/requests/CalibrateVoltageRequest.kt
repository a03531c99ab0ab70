/*
 * Builds a CALIBRATE_VOLTAGE request whose payload is the given voltage passed through
 * shortToBytes in little-endian order, computed once at construction.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.ByteOrder
import ru.melritra.common.core.utils.shortToBytes
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType

internal class CalibrateVoltageRequest(private val voltage: Int) :
    PcBaseRequestPackage(PcBaseRequestType.CALIBRATE_VOLTAGE) {

    override val data: ByteArray = voltage.shortToBytes(ByteOrder.LITTLE_ENDIAN)

}

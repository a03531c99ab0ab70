package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.core.utils.toBytes
import ru.melritra.common.pcbase.PcBaseRequestType

/**
 * MLD - Device Firmware
 */
internal class InitMldFirmwareSendingPackage(
    private val dataLength: Int,
    private val mainFirmwareName: String,
    private val bleFirmwareName: String,
) : WritePcBaseDataPackages(PcBaseRequestType.INIT_FULL_FIRMWARE_SENDING) {

    /**
     * Length first, with no CRC. The names follow with no separator or length field, and
     * encodeToByteArray writes UTF-8, so non-ASCII names take more bytes than characters.
     */
    override val data: ByteArray = dataLength.toBytes() +
        // Name of the main device firmware
        mainFirmwareName.encodeToByteArray() +
        // Name of the BLE-module firmware
        bleFirmwareName.encodeToByteArray()

}

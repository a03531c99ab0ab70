package ru.melritra.common.bluetooth.core

import android.bluetooth.le.ScanResult
import java.util.UUID

/**
 * The advertisement of a scan result. Without a scan result, or without a field in it, the field
 * is null or empty.
 */
class AdvertisementData(scanResult: ScanResult?) : BaseAdvertisementData {
    private val scanRecord = scanResult?.scanRecord

    override val isConnectible: Boolean = scanResult?.isConnectable ?: false

    override val name: String? = scanRecord?.deviceName

    override val txPowerLevel: Int = scanRecord?.txPowerLevel ?: Int.MIN_VALUE

    override val manufacturerId: Int? =
        scanRecord?.manufacturerSpecificData?.takeIf { it.size() > 0 }?.keyAt(0)

    /**
     * As advertised: the 2-byte manufacturer id, low byte first, then its data.
     */
    override val manufacturerData: ByteArray? = manufacturerId?.let { id ->
        byteArrayOf(id.toByte(), (id shr 8).toByte()) + scanRecord!!.manufacturerSpecificData.valueAt(0)
    }

    override val serviceUUIDs: List<UUID> = scanRecord?.serviceUuids?.map { it.uuid } ?: emptyList()

    override val serviceData: Map<UUID, ByteArray> =
        scanRecord?.serviceData?.mapKeys { it.key.uuid } ?: emptyMap()
}

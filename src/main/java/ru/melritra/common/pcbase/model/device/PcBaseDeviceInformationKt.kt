@file:JvmName("PcBaseDeviceInformationKt")

package ru.melritra.common.pcbase.model.device

val PcBaseDeviceInformation.deviceModel: PcBaseDeviceModel
    get() = PcBaseDeviceModel.getPcBaseDeviceModel(systemName)

val PcBaseDeviceInformation.shortDeviceName: String
    get() = getShortPcBaseDeviceName(systemName)

// Part of the name before the first space, or the whole name if that part is empty
fun getShortPcBaseDeviceName(deviceName: String): String {
    // A missing space also gives "", so "X-1000BT b64" yields "X-1000BT" and "DX4G" stays whole.
    val shortDeviceName = deviceName.substringBefore(" ", "")
    return shortDeviceName.ifEmpty { deviceName }
}

/**
 * UNKNOWN also counts as boot mode.
 */
fun PcBaseDeviceInformation.isInBootMode(): Boolean {
    return operationMode != PcBaseDeviceOperationMode.MAIN
}

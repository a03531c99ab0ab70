/*
 * Builds a domain DynamicPeripheralDevice from the shared model, converting its type, deriving the
 * display name from that type and scaling the raw voltage.
 */
package ru.melritra.devices.mappers.pcbase.peripheral

import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice
import ru.melritra.devices.domain.alarmDevice.peripheral.DynamicPeripheralDevice
import ru.melritra.devices.domain.alarmDevice.peripheral.title

fun PcBaseDynamicDevice.toDomain() = with(this) {
    // This local shadows the source's type property, so the type and name arguments below both use
    // the converted domain DeviceType.
    val type = type.toDomain()
    DynamicPeripheralDevice(
        id = id,
        type = type,
        name = type.title,
        isPaired = isPaired,
        isConnected = isConnected,
        voltage = (voltage * 0.1).toFloat(),
        temperature = temperature
    )
}

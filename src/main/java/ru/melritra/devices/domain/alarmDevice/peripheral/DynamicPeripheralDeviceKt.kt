/*
 * Builds display names for peripheral devices from their type. The title extension maps each
 * DeviceType to a localized string, and renameDevicesByTypes groups devices by type and rewrites
 * their names using that title. findAdditionalName gives an optional suffix that both naming
 * branches append.
 */
package ru.melritra.devices.domain.alarmDevice.peripheral

import ru.melritra.common.core.resources.getString
import ru.melritra.devices.MR
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType

/**
 * The when covers every DeviceType, so a new enum value needs a branch here. Several types share
 * one resource: all remote, watch and band types use device_type_remote_watch, and UNKNOWN falls
 * back to the tag string.
 */
val DeviceType.title: String
    get() = when(this) {
        DeviceType.TAG_760 -> getString(MR.strings.device_type_tag)
        DeviceType.RELAY_BTR_101 -> getString(MR.strings.device_type_relay)
        DeviceType.IMMOBILIZER -> getString(MR.strings.device_type_immo)
        DeviceType.ALARM -> getString(MR.strings.device_type_base)
        DeviceType.GPS_NAV -> getString(MR.strings.device_type_nav_035)
        DeviceType.REMOTE_CONTROL_D800_WATCH -> getString(MR.strings.device_type_remote_watch)
        DeviceType.RHM_SIREN -> getString(MR.strings.device_type_rhm_siren)
        DeviceType.NAV_08 -> getString(MR.strings.device_type_nav_08)
        DeviceType.DOOR_MODULE_DMS -> getString(MR.strings.device_type_dms)
        DeviceType.DI_04_BT_01 -> getString(MR.strings.device_type_di_bypass)
        DeviceType.REMOTE_CONTROL_D030 -> getString(MR.strings.device_type_remote_watch)
        DeviceType.NAV_09_10 -> getString(MR.strings.device_type_nav_09)
        DeviceType.RF_MODULE -> getString(MR.strings.device_type_rf_module)
        DeviceType.SIREN -> getString(MR.strings.device_type_rhm_siren)
        DeviceType.WATCH -> getString(MR.strings.device_type_remote_watch)
        DeviceType.NAV_11 -> getString(MR.strings.device_type_nav_09)
        DeviceType.HOOD_LOCK -> getString(MR.strings.device_type_hood_lock)
        DeviceType.BAND -> getString(MR.strings.device_type_remote_watch)
        DeviceType.REMOTE_CONTROL_D_035 -> getString(MR.strings.device_type_remote_watch)
        DeviceType.VS_MODULE -> getString(MR.strings.device_type_vs_24)
        DeviceType.RELAY_BT_02 -> getString(MR.strings.device_type_bt_02)
        DeviceType.TPMS -> getString(MR.strings.device_type_TPMS)
        DeviceType.PIR_SENSOR -> getString(MR.strings.device_type_pir_sensor)
        DeviceType.MOBILE -> getString(MR.strings.device_type_phone)
        DeviceType.UNKNOWN -> getString(MR.strings.device_type_tag)
    }

/**
 * A type with one device keeps that device's name, followed by a space and the suffix. A type with
 * several devices gives each one the title and a 1-based index in list order, so three TAG_760
 * devices become tag title 1, 2 and 3. The final sort by id undoes the order that grouping
 * creates.
 */
fun renameDevicesByTypes(devices: List<DynamicPeripheralDevice>): List<DynamicPeripheralDevice> {
    return devices.groupBy { it.type }
        .flatMap { (type, devicesOfType) ->
            val title = type.title
            when (devicesOfType.size) {
                1 -> listOf(devicesOfType.first().copy(name = "${devicesOfType.first().name} ${findAdditionalName(devicesOfType.first()) ?: ""}"))
                else -> devicesOfType.mapIndexed { index, peripheral ->
                    peripheral.copy(
                        name = "$title ${index + 1} ${findAdditionalName(peripheral).orEmpty()}"
                    )
                }
            }
        }.sortedBy { it.id }
}

/**
 * Only connected PIR sensors get a suffix: the device_address label and the temperature cut down
 * by toInt (12.7 gives 12), wrapped in parentheses.
 */
fun findAdditionalName(device: DynamicPeripheralDevice): String? =
    if (device.type == DeviceType.PIR_SENSOR && device.isConnected) "(${getString(MR.strings.device_address)} ${device.temperature.toInt()})"
    else null

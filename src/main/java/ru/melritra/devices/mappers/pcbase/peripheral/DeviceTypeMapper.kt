/*
 * Converts the shared peripheral device-type enum from the common model into the domain's
 * DeviceType. It uses one exhaustive constant-to-constant mapping with no fallback branch.
 */
package ru.melritra.devices.mappers.pcbase.peripheral

import ru.melritra.common.pcbase.model.peripheral.PcBaseDeviceType
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType

fun PcBaseDeviceType.toDomain(): DeviceType {
    // Used as an expression with no else branch, this when must cover every PcBaseDeviceType
    // constant, so adding a constant there stops this file compiling until it is mapped here.
    return when (this) {
        PcBaseDeviceType.ALARM_DEVICE -> DeviceType.ALARM
        PcBaseDeviceType.MOBILE -> DeviceType.MOBILE
        PcBaseDeviceType.BAND -> DeviceType.BAND
        PcBaseDeviceType.NAV_08 -> DeviceType.NAV_08
        PcBaseDeviceType.NAV_09_10 -> DeviceType.NAV_09_10
        PcBaseDeviceType.DI_04_BT_01 -> DeviceType.DI_04_BT_01
        PcBaseDeviceType.WATCH -> DeviceType.WATCH
        PcBaseDeviceType.IMMOBILIZER -> DeviceType.IMMOBILIZER
        PcBaseDeviceType.RELAY_BT_02 -> DeviceType.RELAY_BT_02
        PcBaseDeviceType.RF_MODULE -> DeviceType.RF_MODULE
        PcBaseDeviceType.REMOTE_CONTROL_D_035 -> DeviceType.REMOTE_CONTROL_D_035
        PcBaseDeviceType.REMOTE_CONTROL_D800_WATCH -> DeviceType.REMOTE_CONTROL_D800_WATCH
        PcBaseDeviceType.REMOTE_CONTROL_D030 -> DeviceType.REMOTE_CONTROL_D030
        PcBaseDeviceType.TAG_760 -> DeviceType.TAG_760
        PcBaseDeviceType.GPS_NAV -> DeviceType.GPS_NAV
        // The names differ here, so the pairing is fixed by this line and not by matching names.
        PcBaseDeviceType.PR_SENSOR -> DeviceType.PIR_SENSOR
        PcBaseDeviceType.RHM_SIREN -> DeviceType.RHM_SIREN
        PcBaseDeviceType.SIREN -> DeviceType.SIREN
        PcBaseDeviceType.RELAY_BTR_101 -> DeviceType.RELAY_BTR_101
        PcBaseDeviceType.DOOR_MODULE_DMS -> DeviceType.DOOR_MODULE_DMS
        PcBaseDeviceType.TPMS -> DeviceType.TPMS
        PcBaseDeviceType.HOOD_LOCK -> DeviceType.HOOD_LOCK
        PcBaseDeviceType.NAV_11 -> DeviceType.NAV_11
        PcBaseDeviceType.VS_MODULE -> DeviceType.VS_MODULE
        // UNKNOWN is carried over as the domain UNKNOWN and is not turned into an error.
        PcBaseDeviceType.UNKNOWN -> DeviceType.UNKNOWN
    }
}

/*
 * Converts a network device description into the domain alarm device. transform first reduces the
 * numeric feature and permission fields to Booleans, then assembles the device. The private
 * factories at the bottom take the argument names transform uses and pass them on under the
 * entities' own parameter names. Their defaults are all false, and online, moving and simCards are
 * never set, so they are always false, false and null for devices built here.
 */
package ru.mimeren.pro.mappers.device

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.domain.entity.device.AlarmDevice
import ru.mimeren.pro.domain.entity.device.AlarmDeviceFeatures
import ru.mimeren.pro.domain.entity.device.AlarmDevicePermissions
import ru.mimeren.pro.domain.entity.state.status.GsmSim

class DeviceMapper : Mapper<ApiDevice, AlarmDevice> {

    override fun transform(apiDevice: ApiDevice): AlarmDevice {
        // A feature is true only when its field is present and above zero: a missing features
        // object, a null field, 0 or a negative value all give false. For example, heater = 2
        // gives true and heater = -1 gives false. Two flags are derived differently: hasNav08
        // compares type with "nav8" exactly and case-sensitively, with a null type giving false.
        // hasNav08V3 lowercases model first, so "NAV-08_v3" matches, and a null model gives false.
        val deviceFeatures = AlarmDeviceFeatures(
            hasBluetooth = (apiDevice.features?.bluetooth ?: 0) > 0,
            hasHeater = (apiDevice.features?.heater ?: 0) > 0,
            hasAutostart = (apiDevice.features?.autostart ?: 0) > 0,
            hasConnection = (apiDevice.features?.connection ?: 0) > 0,
            hasNotification = (apiDevice.features?.notification ?: 0) > 0,
            hasSensors = (apiDevice.features?.sensors ?: 0) > 0,
            hasSchedule = (apiDevice.features?.schedule ?: 0) > 0,
            hasCamper = (apiDevice.features?.camper ?: 0) > 0,
            hasMoto = (apiDevice.features?.moto ?: 0) > 0,
            hasNav12 = (apiDevice.features?.nav12 ?: 0) > 0,
            hasNav12egts = (apiDevice.features?.nav12egts ?: 0) > 0,
            hasNav11 = (apiDevice.features?.nav11 ?: 0) > 0,
            hasNav08 = apiDevice.type.equals("nav8"),
            hasNav08V3 = apiDevice.model?.lowercase().equals("nav-08_v3"),
            hasObdCodes = (apiDevice.features?.obd_codes ?: 0) > 0,
            hasStealthMode = (apiDevice.features?.stealth_mode ?: 0) > 0,
            hasSaveModeTime = (apiDevice.features?.save_mode_time ?: 0) > 0,
        )

        // Same rule as the features: present and greater than zero means granted, anything else
        // means denied.
        val alarmDevicePermissions = AlarmDevicePermissions(
            hasControl = (apiDevice.permissions?.control ?: 0) > 0,
            hasSettings = (apiDevice.permissions?.settings ?: 0) > 0,
            hasSettingsSave = (apiDevice.permissions?.settingsSave ?: 0) > 0,
            hasStatus = (apiDevice.permissions?.status ?: 0) > 0,
            hasTracks = (apiDevice.permissions?.tracks ?: 0) > 0,
        )

        // A missing id becomes -1 and a missing name becomes an empty string. type, model,
        // firmware and photo stay nullable and pass through unchanged.
        return AlarmDevice(
            id = apiDevice.id ?: -1,
            name = apiDevice.name ?: "",
            type = apiDevice.type,
            model = apiDevice.model,
            firmware = apiDevice.firmware,
            photo = apiDevice.photo,

            devicePermissions = alarmDevicePermissions,
            deviceFeatures = deviceFeatures
        )
    }
}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun AlarmDeviceFeatures(
    hasBluetooth: Boolean = false,
    hasHeater: Boolean = false,
    hasAutostart: Boolean = false,
    hasConnection: Boolean = false,
    hasNotification: Boolean = false,
    hasSensors: Boolean = false,
    hasSchedule: Boolean = false,
    hasCamper: Boolean = false,
    hasMoto: Boolean = false,
    hasNav08: Boolean = false,
    hasNav11: Boolean = false,
    hasNav12: Boolean = false,
    hasNav12egts: Boolean = false,
    hasNav08V3: Boolean = false,
    hasObdCodes: Boolean = false,
    hasStealthMode: Boolean = false,
    hasSaveModeTime: Boolean = false
) = AlarmDeviceFeatures(
    bluetoothAvailable = hasBluetooth,
    heaterAvailable = hasHeater,
    autostartAvailable = hasAutostart,
    connectionAvailable = hasConnection,
    notificationAvailable = hasNotification,
    sensorsAvailable = hasSensors,
    scheduleAvailable = hasSchedule,
    isCamper = hasCamper,
    isMoto = hasMoto,
    isNav = hasNav08,
    isNav11 = hasNav11,
    isNav12 = hasNav12,
    isNav12Egts = hasNav12egts,
    isNavMove = hasNav08V3,
    isObdCodes = hasObdCodes,
    isStealthMode = hasStealthMode,
    isSaveModeTime = hasSaveModeTime
)

/**
 * Passes hasSettings on as readSettings and hasSettingsSave as saveSettings. With no arguments it
 * yields an object with every permission denied, which AlarmDevice below uses as its default.
 */
private fun AlarmDevicePermissions(
    hasControl: Boolean = false,
    hasSettings: Boolean = false,
    hasSettingsSave: Boolean = false,
    hasStatus: Boolean = false,
    hasTracks: Boolean = false
) = AlarmDevicePermissions(
    controlEnabled = hasControl,
    readSettings = hasSettings,
    saveSettings = hasSettingsSave,
    readStatus = hasStatus,
    tracks = hasTracks
)

/**
 * devicePermissions and deviceFeatures are passed on as permissions and features. Their defaults,
 * with every flag false, apply only when a caller omits them; transform always supplies both.
 */
private fun AlarmDevice(
    id: Long,
    name: String,
    type: String? = null,
    model: String? = null,
    firmware: String? = null,
    photo: String? = null,
    online: Boolean = false,
    moving: Boolean = false,
    simCards: List<GsmSim>? = null,
    devicePermissions: AlarmDevicePermissions = AlarmDevicePermissions(),
    deviceFeatures: AlarmDeviceFeatures = AlarmDeviceFeatures()
) = AlarmDevice(
    id = id,
    name = name,
    type = type,
    model = model,
    firmware = firmware,
    photo = photo,
    online = online,
    moving = moving,
    simCards = simCards,
    permissions = devicePermissions,
    features = deviceFeatures
)

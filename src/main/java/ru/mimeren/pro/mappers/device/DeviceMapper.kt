package ru.mimeren.pro.mappers.device

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.domain.entity.device.AlarmDevice
import ru.mimeren.pro.domain.entity.device.AlarmDeviceFeatures
import ru.mimeren.pro.domain.entity.device.AlarmDevicePermissions

class DeviceMapper : Mapper<ApiDevice, AlarmDevice> {

    override fun transform(apiDevice: ApiDevice): AlarmDevice {
        // A missing features block or flag counts as 0 and turns the feature off. Any positive
        // value turns it on, so 2 gives true and -1 gives false. The two Nav08 flags come from
        // strings instead: type must equal "nav8" exactly, and model is matched lowercased, with a
        // null model giving false.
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

        // A missing permissions block denies every permission.
        val alarmDevicePermissions = AlarmDevicePermissions(
            hasControl = (apiDevice.permissions?.control ?: 0) > 0,
            hasSettings = (apiDevice.permissions?.settings ?: 0) > 0,
            hasSettingsSave = (apiDevice.permissions?.settingsSave ?: 0) > 0,
            hasStatus = (apiDevice.permissions?.status ?: 0) > 0,
            hasTracks = (apiDevice.permissions?.tracks ?: 0) > 0,
        )

        // A missing id becomes -1 and a missing name becomes empty.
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

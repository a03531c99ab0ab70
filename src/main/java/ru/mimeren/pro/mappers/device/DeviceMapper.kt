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
            bluetoothAvailable = (apiDevice.features?.bluetooth ?: 0) > 0,
            heaterAvailable = (apiDevice.features?.heater ?: 0) > 0,
            autostartAvailable = (apiDevice.features?.autostart ?: 0) > 0,
            connectionAvailable = (apiDevice.features?.connection ?: 0) > 0,
            notificationAvailable = (apiDevice.features?.notification ?: 0) > 0,
            sensorsAvailable = (apiDevice.features?.sensors ?: 0) > 0,
            scheduleAvailable = (apiDevice.features?.schedule ?: 0) > 0,
            isCamper = (apiDevice.features?.camper ?: 0) > 0,
            isMoto = (apiDevice.features?.moto ?: 0) > 0,
            isNav12 = (apiDevice.features?.nav12 ?: 0) > 0,
            isNav12Egts = (apiDevice.features?.nav12egts ?: 0) > 0,
            isNav11 = (apiDevice.features?.nav11 ?: 0) > 0,
            isNav = apiDevice.type.equals("nav8"),
            isNavMove = apiDevice.model?.lowercase().equals("nav-08_v3"),
            isObdCodes = (apiDevice.features?.obd_codes ?: 0) > 0,
            isStealthMode = (apiDevice.features?.stealth_mode ?: 0) > 0,
            isSaveModeTime = (apiDevice.features?.save_mode_time ?: 0) > 0,
        )

        // A missing permissions block denies every permission.
        val alarmDevicePermissions = AlarmDevicePermissions(
            controlEnabled = (apiDevice.permissions?.control ?: 0) > 0,
            readSettings = (apiDevice.permissions?.settings ?: 0) > 0,
            saveSettings = (apiDevice.permissions?.settingsSave ?: 0) > 0,
            readStatus = (apiDevice.permissions?.status ?: 0) > 0,
            tracks = (apiDevice.permissions?.tracks ?: 0) > 0,
        )

        // A missing id becomes -1 and a missing name becomes empty.
        return AlarmDevice(
            id = apiDevice.id ?: -1,
            name = apiDevice.name ?: "",
            type = apiDevice.type,
            model = apiDevice.model,
            firmware = apiDevice.firmware,
            photo = apiDevice.photo,

            permissions = alarmDevicePermissions,
            features = deviceFeatures
        )
    }
}

/*
 * A factory that makes a PcBaseDataCache for a given device id.
 */
package ru.melritra.devices.domain.alarmDevice.settings

import ru.melritra.common.pcbase.PcBaseDataCache

interface PcBaseSettingsCacheFactory {

    fun createCache(deviceId: Long): PcBaseDataCache
}

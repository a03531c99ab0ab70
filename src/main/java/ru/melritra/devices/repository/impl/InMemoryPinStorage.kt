/*
 * Keeps service PINs per device id in an in-process map, and a later save for the same id replaces
 * the earlier PIN.
 */
package ru.melritra.devices.repository.impl

import co.touchlab.stately.collections.IsoMutableMap
import ru.melritra.devices.repository.ServicePinStorage

class InMemoryPinStorage : ServicePinStorage {

    private val cache = IsoMutableMap<Long, String>()

    override fun getPin(deviceId: Long): String {
        // An id that was never saved yields an empty string, not null.
        return cache[deviceId].orEmpty()
    }

    override fun savePin(deviceId: Long, pin: String) {
        cache[deviceId] = pin
    }
}

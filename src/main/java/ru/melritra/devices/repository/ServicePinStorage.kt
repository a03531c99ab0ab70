/*
 * Declares storage of a service PIN string keyed by a Long device id.
 */
package ru.melritra.devices.repository

interface ServicePinStorage {
    fun getPin(deviceId: Long): String?
    fun savePin(deviceId: Long, pin: String)
}

/*
 * Three zone states; ON and OFF alias OPEN and CLOSE.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

enum class AlarmZoneStatus {
    OPEN,
    CLOSE,
    ALARM;
    companion object {
        val ON = OPEN
        val OFF = CLOSE
    }
}

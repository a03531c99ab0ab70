/*
 * Serializable engine status levels; the predicates compare numeric values, not declaration order.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class EngineStatus(val value: Int) {
    STOP(0),
    /**
     * READY: 10 > 0 allows driving, but 10 < 20 means not started.
     */
    READY(10),
    START(20),
    READY_AND_START(30),
    ;

    // can_drive = значение > STOP, is_started = значение >= START
    fun canDrive(): Boolean = value > STOP.value
    fun isStarted(): Boolean = value >= START.value
}

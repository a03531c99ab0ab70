/*
 * Engine states whose numeric values drive the drive and started checks by threshold comparison.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class EngineStatus(val value: Int) {
    STOP(0), READY(10), START(20), READY_AND_START(30);

    /**
     * True for any state above STOP, e.g. READY (10 > 0).
     */
    fun canDrive() = this.value > STOP.value

    /**
     * True for START and READY_AND_START (30 >= 20); READY (10) fails.
     */
    fun isStarted() = this.value >= START.value
}

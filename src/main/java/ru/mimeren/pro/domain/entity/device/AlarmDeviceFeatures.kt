/*
 * Holds a flat set of boolean capability and model flags for an alarm device, serializable with
 * kotlinx.serialization.
 */
package ru.mimeren.pro.domain.entity.device

import kotlinx.serialization.Serializable

/**
 * Every property defaults to false, so decoding input that lacks a key yields false for that flag
 * instead of failing.
 */
@Serializable
data class AlarmDeviceFeatures(
    val bluetoothAvailable: Boolean = false,
    val heaterAvailable: Boolean = false,
    val autostartAvailable: Boolean = false,
    val connectionAvailable: Boolean = false,
    val notificationAvailable: Boolean = false,
    val sensorsAvailable: Boolean = false,
    val scheduleAvailable: Boolean = false,
    val isCamper: Boolean = false,
    val isMoto: Boolean = false,
    val isNav: Boolean = false,
    val isNav11: Boolean = false,
    val isNav12: Boolean = false,
    val isNav12Egts: Boolean = false,
    val isNavMove: Boolean = false,
    val isObdCodes: Boolean = false,
    val isStealthMode: Boolean = false,
    val isSaveModeTime: Boolean = false
)

/*
 * Gives file-private short names to the device-module and domain DeviceState classes.
 */
package ru.mimeren.pro.flutter.mappers

private typealias AlarmDeviceState = ru.melritra.devices.domain.alarmDevice.state.DeviceState

private typealias DeviceState = ru.mimeren.pro.domain.entity.state.DeviceState

/*
 * A type reference whose superType BluetoothHistoryInteractorFactory reads to resolve
 * AlarmDeviceInteractor.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

class BluetoothHistoryAlarmDeviceToken : TypeReference<AlarmDeviceInteractor>()

/*
 * A type reference whose superType captures BluetoothAlarmDeviceInteractor as a full generic type
 * for Kodein.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothAlarmDeviceInteractor

class BluetoothControlBindAlarmDeviceToken : TypeReference<BluetoothAlarmDeviceInteractor>()

/*
 * A type reference whose superType carries BluetoothDeviceInteractor to Kodein type-token lookups.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor

class BluetoothControlBindDeviceToken : TypeReference<BluetoothDeviceInteractor>()

/*
 * A type reference whose superType captures BluetoothDeviceInteractor, for use where a singleton
 * binding needs its token.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor

class BluetoothControlSingletonDeviceToken : TypeReference<BluetoothDeviceInteractor>()

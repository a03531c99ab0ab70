/*
 * A type reference whose superType captures BluetoothConnectorInteractor, for use where a
 * singleton binding needs its token.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor

class BluetoothControlSingletonConnectorToken : TypeReference<BluetoothConnectorInteractor>()

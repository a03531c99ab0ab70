/*
 * A type reference whose superType carries BluetoothConnectorInteractor to Kodein type-token
 * lookups.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor

class BluetoothControlBindConnectorToken : TypeReference<BluetoothConnectorInteractor>()

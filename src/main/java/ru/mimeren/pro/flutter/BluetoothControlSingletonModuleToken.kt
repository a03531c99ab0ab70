/*
 * A type reference whose superType captures BluetoothControlModule for Kodein singleton bindings.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.BluetoothControlModule

class BluetoothControlSingletonModuleToken : TypeReference<BluetoothControlModule>()

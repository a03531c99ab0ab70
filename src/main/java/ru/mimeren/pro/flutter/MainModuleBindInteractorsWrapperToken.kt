/*
 * A type reference whose superType captures BluetoothInteractorsWrapper for a main-module binding.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper

class MainModuleBindInteractorsWrapperToken : TypeReference<BluetoothInteractorsWrapper>()

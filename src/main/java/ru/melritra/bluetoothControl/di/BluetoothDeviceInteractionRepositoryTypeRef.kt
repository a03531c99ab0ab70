@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository

/**
 * Type ref для связки [BluetoothDeviceInteractionRepository].
 */
class BluetoothDeviceInteractionRepositoryTypeRef : TypeReference<BluetoothDeviceInteractionRepository>()

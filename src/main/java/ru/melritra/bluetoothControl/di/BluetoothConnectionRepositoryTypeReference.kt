@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository

/**
 * Helper class для получения TypeReference для BluetoothConnectionRepository
 */
class BluetoothConnectionRepositoryTypeReference : TypeReference<BluetoothConnectionRepository>() {
}

@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository

/** Ссылка на тип данных [BluetoothConnectionRepository] для [OpenBluetoothDeviceSessionFlowableUseCaseFactory]. */
class OpenUseCaseRepositoryTypeRef : TypeReference<BluetoothConnectionRepository>()

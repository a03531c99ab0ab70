@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Ссылка на тип данных [PandoraDeviceSessionStorage] для
 * [CloseBluetoothDeviceSessionUseCaseFactory].
 */
class CloseUseCaseSessionStorageTypeRef: TypeReference<PandoraDeviceSessionStorage>()

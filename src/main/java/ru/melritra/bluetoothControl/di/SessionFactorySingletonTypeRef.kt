@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothDeviceSessionFactory

/** Ссылка на тип [BluetoothDeviceSessionFactory] для singleton в модуле bluetoothUseCasesModule. */
class SessionFactorySingletonTypeRef : TypeReference<BluetoothDeviceSessionFactory>()

@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.repository.impl.BluetoothConnectionRepositoryImpl

/** Ссылка на тип [BluetoothConnectionRepositoryImpl] для singleton в модуле bluetoothUseCasesModule. */
class RepositoryImplSingletonTypeRef : TypeReference<BluetoothConnectionRepositoryImpl>()

@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.CloseBluetoothDeviceSessionUseCase

/** Ссылка на тип [CloseBluetoothDeviceSessionUseCase] для singleton в модуле bluetoothUseCasesModule. */
class CloseUseCaseSingletonTypeRef : TypeReference<CloseBluetoothDeviceSessionUseCase>()

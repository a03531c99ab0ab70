@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.ScanBluetoothDevicesUseCase

/** Ссылка на тип [ScanBluetoothDevicesUseCase] для singleton в модуле bluetoothUseCasesModule. */
class ScanUseCaseSingletonTypeRef : TypeReference<ScanBluetoothDevicesUseCase>()

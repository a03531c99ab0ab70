@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.StopBluetoothScanUseCase

/** Ссылка на тип [StopBluetoothScanUseCase] для singleton в модуле bluetoothUseCasesModule. */
class StopUseCaseSingletonTypeRef : TypeReference<StopBluetoothScanUseCase>()

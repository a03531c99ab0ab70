@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.OpenBluetoothDeviceSessionFlowableUseCase

/** Ссылка на тип [OpenBluetoothDeviceSessionFlowableUseCase] для привязки в модуле bluetoothUseCasesModule. */
class OpenUseCaseBindingTypeRef : TypeReference<OpenBluetoothDeviceSessionFlowableUseCase>()

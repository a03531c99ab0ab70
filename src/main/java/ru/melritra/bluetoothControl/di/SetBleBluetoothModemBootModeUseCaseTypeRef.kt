/*
 * Captures the full type of SetBleBluetoothModemBootModeUseCase as a Kodein type reference.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import org.kodein.type.TypeReference

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBleBluetoothModemBootModeUseCase

/**
 * The type argument is recovered from this superclass; the suppression silences the
 * exposed-supertype warning.
 */
class SetBleBluetoothModemBootModeUseCaseTypeRef :
    TypeReference<SetBleBluetoothModemBootModeUseCase>()

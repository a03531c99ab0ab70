/*
 * Gives Kodein a runtime key for ReadCloneDataUseCase by capturing it as a TypeReference argument.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadCloneDataUseCase

internal class ReadCloneDataUseCaseBindTypeReference :
        TypeReference<ReadCloneDataUseCase>()

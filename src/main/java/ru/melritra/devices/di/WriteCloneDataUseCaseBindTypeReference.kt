/*
 * Gives Kodein a runtime type key for WriteCloneDataUseCase by capturing it in a TypeReference
 * subclass.
 */
package ru.melritra.devices.di

import org.kodein.type.TypeReference
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteCloneDataUseCase

internal class WriteCloneDataUseCaseBindTypeReference :
        TypeReference<WriteCloneDataUseCase>()

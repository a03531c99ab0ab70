/*
 * Builds a WriteAccelerometerSettingsUseCase inside a Kodein binding by resolving its repository
 * and session storage. The superType of each TypeReference subclass is converted into a JVM type
 * token, wrapped with the raw class and looked up with a null tag, so only untagged bindings
 * satisfy it.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAccelerometerSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The unchecked cast narrows typeToken's wildcard result to the captured type. Arguments go
 * repository first, then storage, in the constructor's order.
 */
@Suppress("UNCHECKED_CAST")
internal val WriteAccelerometerSettingsUseCaseBinding: NoArgBindingDI<Any>.() ->
WriteAccelerometerSettingsUseCase = {
    WriteAccelerometerSettingsUseCase(
        directDI.Instance(GenericJVMTypeTokenDelegate(
            typeToken(WriteAccelerometerSettingsRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
            AlarmDeviceInteractionRepository::class.java), null),
        directDI.Instance(GenericJVMTypeTokenDelegate(
            typeToken(WriteAccelerometerSettingsStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
            PandoraDeviceSessionStorage::class.java), null),
    )
}

/*
 * Builds the BluetoothAlarmDeviceInteractor for a singleton binding out of two instances from the
 * Kodein container. The invoke method casts its binding context to DirectDIAware and resolves
 * BluetoothControlModule. It then resolves AlarmDeviceInteractor and passes it to the module's
 * createBluetoothAlarmDeviceInteractor. Both types must be bound, untagged, in the container that
 * runs this factory.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.BluetoothControlModule
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothAlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

/**
 * Фабрика для bluetooth взаимодействия с тревогой. в singleton
 */
@Suppress("ClassName")
private object BluetoothAlarmDeviceInteractorFactory : (NoArgBindingDI<*>) -> BluetoothAlarmDeviceInteractor {
    /**
     * This suppression covers the two unchecked casts of typeToken results to JVMTypeToken.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): BluetoothAlarmDeviceInteractor {
        // The tag is null, so only an untagged BluetoothControlModule binding can match.
        val module = (singleton as DirectDIAware)
            .directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(object : TypeReference<BluetoothControlModule>() {}.superType)
                        as JVMTypeToken<BluetoothControlModule>,
                    BluetoothControlModule::class.java
                ),
                null
            )
        // The later lookup needs no second cast, because Kotlin smart-casts singleton to
        // DirectDIAware after the first cast.
        return module
            .createBluetoothAlarmDeviceInteractor(
                singleton.directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken(object : TypeReference<AlarmDeviceInteractor>() {}.superType)
                            as JVMTypeToken<AlarmDeviceInteractor>,
                        AlarmDeviceInteractor::class.java
                    ),
                    null
                )
            )
    }
}

/**
 * The factory under the name that CommonInjector binds it with.
 */
internal val bluetoothAlarmDeviceInteractorFactory: (NoArgBindingDI<*>) -> BluetoothAlarmDeviceInteractor =
    BluetoothAlarmDeviceInteractorFactory

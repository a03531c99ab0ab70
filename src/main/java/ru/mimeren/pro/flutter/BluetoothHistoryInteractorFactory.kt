/*
 * Builds BluetoothHistoryInteractor from one container lookup and two interactors of the shared
 * POnSDK. The factory keeps the sdk passed to bluetoothHistoryInteractorFactory. On each invoke it
 * resolves an untagged AlarmDeviceInteractor through the type captured by
 * BluetoothHistoryAlarmDeviceToken. The sdk's resourcesInteractor and userInteractor are read at
 * call time, not when the factory is created.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.POnSDK
import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor

/**
 * Фабрика для интерактора истории
 *
 * @param sdk общий SDK
 */
@Suppress("ClassName")
private class BluetoothHistoryInteractorFactory(
    private val sdk: POnSDK,
) : (NoArgBindingDI<*>) -> BluetoothHistoryInteractor {
    /**
     * This suppression covers the unchecked cast of the token to
     * JVMTypeToken<AlarmDeviceInteractor>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): BluetoothHistoryInteractor {
        // The arguments are named, so their order here does not have to follow the constructor's
        // parameter order.
        return BluetoothHistoryInteractor(
            bluetoothAlarmDeviceInteractor =
            (singleton as DirectDIAware)
                .directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken(BluetoothHistoryAlarmDeviceToken().superType)
                            as JVMTypeToken<AlarmDeviceInteractor>,
                        AlarmDeviceInteractor::class.java
                    ),
                    null
                ),
            resourcesInteractor =
            sdk.resourcesInteractor,
            userInteractor =
            sdk.userInteractor
        )
    }

}

/**
 * The factory under the name that CommonInjector's main module binds it with.
 */
internal fun bluetoothHistoryInteractorFactory(sdk: POnSDK): (NoArgBindingDI<*>) -> BluetoothHistoryInteractor =
    BluetoothHistoryInteractorFactory(sdk)

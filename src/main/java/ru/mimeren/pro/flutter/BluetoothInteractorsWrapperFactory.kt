/*
 * Builds BluetoothInteractorsWrapper from three container lookups plus two interactors of the
 * shared POnSDK. On each invoke the binding context is cast to DirectDIAware once.
 * BluetoothConnectorInteractor, AlarmDeviceInteractor and LocalDataSource are then resolved in
 * that order, each through the superType of a MainModule token and with a null tag. The sdk comes
 * from bluetoothInteractorsWrapperFactory, and its resourcesInteractor and userInteractor are read
 * on every call. All three types must be bound in the container that runs this factory.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.POnSDK
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper

/**
 * Фабрика для обёртки bluetooth интеракторов
 *
 * @param sdk общий SDK
 */
@Suppress("ClassName")
private class BluetoothInteractorsWrapperFactory(
    private val sdk: POnSDK,
) : (NoArgBindingDI<*>) -> BluetoothInteractorsWrapper {
    /**
     * This suppression silences the three unchecked casts of typeToken results to JVMTypeToken.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): BluetoothInteractorsWrapper {
        // Only the first lookup casts singleton explicitly. The later two rely on Kotlin's smart
        // cast of the same parameter to DirectDIAware, so reordering these arguments would need
        // the cast moved too.
        return BluetoothInteractorsWrapper(
            bluetoothConnectorInteractor =
            (singleton as DirectDIAware)
                .directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken(MainModuleBluetoothConnectorToken().superType)
                            as JVMTypeToken<BluetoothConnectorInteractor>,
                        BluetoothConnectorInteractor::class.java
                    ),
                    null
                ),
            bluetoothAlarmDeviceInteractor =
            singleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(MainModuleAlarmDeviceToken().superType)
                        as JVMTypeToken<AlarmDeviceInteractor>,
                    AlarmDeviceInteractor::class.java
                ),
                null
            ),
            localDataSource =
            singleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(MainModuleLocalDataSourceToken().superType)
                        as JVMTypeToken<LocalDataSource>,
                    LocalDataSource::class.java
                ),
                null
            ),
            resourcesInteractor = sdk.resourcesInteractor,
            userInteractor = sdk.userInteractor
        )
    }

}

/**
 * The factory under the name that CommonInjector's main module binds it with.
 */
internal fun bluetoothInteractorsWrapperFactory(sdk: POnSDK): (NoArgBindingDI<*>) -> BluetoothInteractorsWrapper =
    BluetoothInteractorsWrapperFactory(sdk)

/*
 * Builds a use case for Bluetooth event history from three injected interactors: the alarm device,
 * resources and user interactors.
 */
package ru.mimeren.pro.flutter.domain.interactors.history

import ru.melritra.common.core.usecase.BaseInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.resources.ResourcesInteractor
import ru.mimeren.pro.domain.ineractors.user.UserInteractor
import ru.mimeren.pro.flutter.domain.interactors.history.bluetooth.BluetoothHistoryUseCase

class BluetoothHistoryInteractor(
    private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor,
    private val resourcesInteractor: ResourcesInteractor,
    private val userInteractor: UserInteractor,
) : BaseInteractor() {

    /**
     * Each call returns a new BluetoothHistoryUseCase that shares these three interactors, so
     * callers never share one mapper instance.
     */
    fun bluetoothHistoryUseCase(): BluetoothHistoryUseCase {
        return BluetoothHistoryUseCase(bluetoothAlarmDeviceInteractor, resourcesInteractor, userInteractor)
    }

}

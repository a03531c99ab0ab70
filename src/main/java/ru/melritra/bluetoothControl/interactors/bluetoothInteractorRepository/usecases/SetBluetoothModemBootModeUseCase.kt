/*
 * Makes sure the Bluetooth modem is in boot mode. The repository is used only to read the current
 * operation mode. The switch itself goes through the alarm device interactor's
 * setBluetoothModemBootModeUseCase. If the mode read succeeds with BLE_BOOT_MODE, success is
 * returned and the interactor is not called.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import kotlin.Unit

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction

//TODO: обработать ошибки
class SetBluetoothModemBootModeUseCase(
    private val bleRepository: BluetoothDeviceInteractionRepository,
    private val alarmDevice: AlarmDeviceInteractor,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage),
    AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> =
        with(bleRepository) {
            // An error from the mode read is not returned. The safe cast makes it compare unequal,
            // so the flow falls through to the interactor call, and that call's response becomes
            // the result.
            return if ((getBluetoothOperationMode() as? Response.Success<*>)?.value == BluetoothOperationMode.BLE_BOOT_MODE)
                Response.Success(Unit)
            else
                alarmDevice.setBluetoothModemBootModeUseCase.execute()
        }
}

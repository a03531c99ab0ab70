/*
 * Puts the Bluetooth modem into boot mode through the repository, unless the modem is already in
 * that mode. The current operation mode is read first. Only a successful read equal to
 * BLE_BOOT_MODE returns success without a write.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import kotlin.Unit

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction

//TODO: обработать ошибки
class SetBleBluetoothModemBootModeUseCase(
    private val bleRepository: BluetoothDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage),
    AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> =
        with(bleRepository) {
            // The safe cast turns any non-success response into null, which never equals
            // BLE_BOOT_MODE, so a failed read still leads to setBluetoothBootMode.
            if ((getBluetoothOperationMode() as? Response.Success<*>)?.value == BluetoothOperationMode.BLE_BOOT_MODE)
                return Response.Success(Unit)

            return setBluetoothBootMode()
        }
}

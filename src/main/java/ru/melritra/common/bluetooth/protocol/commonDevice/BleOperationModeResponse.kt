/*
 * Reply to the operation-mode request, holding the decoded BleOperationMode and the error code.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleOperationMode

class BleOperationModeResponse(
    val bleOperationMode: BleOperationMode,
    errorCode: Int
) : BleCommonResponse(BleCommonResponseCode.BLE_MODEM_OPERATION_MODE, errorCode)

/*
 * Adapts an untyped upstream flow into firmware update responses by collecting it through
 * NewUpdateByUsbStatusCollector, which maps each item; nothing runs until collect is called.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState

class NewUpdateByUsbRawFlow(
    private val flow: Flow<Any?>
) : Flow<Response<FirmwareUpdateState>> {

    override suspend fun collect(collector: FlowCollector<Response<FirmwareUpdateState>>) =
        flow.collect(NewUpdateByUsbStatusCollector(collector))
}

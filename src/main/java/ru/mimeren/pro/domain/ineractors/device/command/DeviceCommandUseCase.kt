/*
 * Runs a DeviceCommandRequest through DeviceRepository.command. run passes on the device id and
 * command code, maps the optional domain params to network params, and returns the repository's
 * Response as it is. A private extension renames the arguments to match the repository's parameter
 * names.
 */
package ru.mimeren.pro.domain.ineractors.device.command

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository

class DeviceCommandUseCase(
    private val deviceRepository: DeviceRepository,
) : BaseUseCase<DeviceCommandRequest, Unit>() {

    override suspend fun run(request: DeviceCommandRequest): Response<Unit> {
        return deviceRepository.command(
            deviceId = request.deviceId,
            commandCode = request.commandCode,
            params = request.params?.let {
                // A null params stays null, so no network params object is built.
                ApiSendCommandRequest.Params(climateTemp = it.climateTemp)
            },
        )
    }
}

/** DeviceRepository.command under the argument names that this use case passes. */
private suspend fun DeviceRepository.command(
    deviceId: Long,
    commandCode: Int,
    params: ApiSendCommandRequest.Params?,
) = command(deviceId = deviceId, command = commandCode, commandParams = params)

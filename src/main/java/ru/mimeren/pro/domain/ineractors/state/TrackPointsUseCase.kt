/*
 * Turns the device repository's stream of track point lists into a flow of success responses,
 * passing on each non-null list in the order it arrives.
 */
package ru.mimeren.pro.domain.ineractors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.entity.track.Point

class TrackPointsUseCase(private val deviceRepository: DeviceRepository) :
    BaseFlowableUseCase<EmptyRequest, List<Point>>() {

    protected override suspend fun run(request: EmptyRequest): Flow<Response<List<Point>>> {
        return flow {
            // Null track lists are skipped, never emitted
            deviceRepository.trackPoints.collect {
                // return@collect leaves only this lambda call, so collection goes on with the next
                // value.
                emit(Response.Success(it ?: return@collect))
            }
        }
    }

}

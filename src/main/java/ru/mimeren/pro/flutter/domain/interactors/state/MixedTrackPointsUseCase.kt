/*
 * Supplies the vehicle's track points from whichever source CurrentStateSourceTypeStorage.type
 * holds when run is called, so changing that type affects the next execution. NETWORK delegates to
 * the injected use case.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.track.Point
import ru.mimeren.pro.domain.ineractors.state.TrackPointsUseCase
import ru.mimeren.pro.flutter.storage.CurrentStateSourceTypeStorage

class MixedTrackPointsUseCase(
    private val networkTrackPointsUseCase: TrackPointsUseCase
) : BaseFlowableUseCase<EmptyRequest, List<Point>>() {
    override suspend fun run(request: EmptyRequest): Flow<Response<List<Point>>> {
        return when (CurrentStateSourceTypeStorage.type) {
            StateSourceType.NETWORK -> networkTrackPointsUseCase.execute(EmptyRequest())
            // BLUETOOTH returns a flow that emits one General error and then completes, so
            // collectors get a response instead of an exception. The when is exhaustive, so a new
            // StateSourceType constant fails to compile until it is handled here.
            StateSourceType.BLUETOOTH -> flow {
                Response.Error.General(NotImplementedError("Tracking not implemented for bluetooth")).also {
                    emit(it)
                }
            }
        }
    }
}

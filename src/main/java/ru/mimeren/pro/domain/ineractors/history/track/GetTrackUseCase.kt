/*
 * Fetches a single track by passing the request's device and track ids to the repository and
 * returning its Response as is.
 */
package ru.mimeren.pro.domain.ineractors.history.track

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.track.TrackRepository
import ru.mimeren.pro.domain.entity.track.Track

class GetTrackUseCase(
    private val trackRepository: TrackRepository
) : BaseUseCase<GetTrackRequest, Track>() {
    override suspend fun run(request: GetTrackRequest): Response<Track> {
        return trackRepository.getTrack(request.deviceId, request.trackId)
    }
}

/*
 * Resolves coordinates to an address by passing language, latitude and longitude to the
 * repository, then rewrapping its response for callers.
 */
package ru.mimeren.pro.domain.ineractors.geocode

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.geocode.GeocodeRepository

class GeocodeUseCase(
    private val geocodeRepository: GeocodeRepository,
) : BaseUseCase<GeocodeRequest, GeocodeResponse>() {

    override suspend fun run(request: GeocodeRequest): Response<GeocodeResponse> {
        return when (
            val response = geocodeRepository.resolveLocation(
                request.lang,
                request.lat,
                request.lon,
            )
        ) {
            is Response.Success -> Response.Success(
                GeocodeResponse(
                    response.value
                )
            )

            is Response.Error -> Response.Error.General(response.exception)
        }
    }
}

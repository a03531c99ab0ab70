/*
 * Looks up a short place name for a coordinate pair, checking a string cache keyed by the
 * coordinates before calling the network source and storing what it returns.
 */
package ru.mimeren.pro.data.repository.geocode

import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeRequest

class GeocodeRepository (
	private val networkDataSource: ProponNetworkDataSource,
	private val localDataSource: LocalDataSource
) {

	suspend fun resolveLocation(lang: String, lat: Double, lon: Double): Response<String?> {

		// For lat 55.75 and lon 37.62 the key is geo_55.75_37.62.
		val cachedValue = localDataSource.getStringValue("geo_${lat}_${lon}")

		if (!cachedValue.isNullOrEmpty()) return Response.Success(cachedValue)

		val request = ApiGeocodeRequest(
			lang = lang,
			lat = lat,
			lon = lon
		)

		return when (val response = networkDataSource.resolveLocation(request)) {
			is Response.Success -> {

				localDataSource.setStringValue("geo_${lat}_${lon}", response.value.short ?: "")

				Response.Success(response.value.short)
			}

			is Response.Error -> {

				// An empty stored string counts as missing at the check above, so after a failure
				// or a null short name the next call asks the network again.
				localDataSource.setStringValue("geo_${lat}_${lon}", "")

				response

			}

		}

	}

}

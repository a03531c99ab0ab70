/*
 * Serves geofences, one by id or the full list, from a local cache with a 24-hour expiry, falling
 * back to the network source. Each method reads an expiry time and a JSON string from
 * LocalDataSource under paired keys, and decodes the string while the expiry is still ahead.
 * Otherwise it requests the data, maps it through GeofenceMapper, stores its JSON and a new
 * expiry, and returns it. Errors are returned without touching the cache.
 */
package ru.mimeren.pro.data.repository.geofence

import kotlinx.serialization.builtins.ListSerializer
import ru.melritra.common.core.getSystemTimeInMillis
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofenceRequest
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofencesListRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.mappers.geofence.GeofenceMapper

class GeofenceRepository(
	private val networkDataSource: ProponNetworkDataSource,
	private val localDataSource: LocalDataSource
) {

	private val geofenceMapper = GeofenceMapper()

	suspend fun getGeofence(id: Long): Response<Geofence> {

		// With id 42 the entries are geofence_42 and geofence_42_ttl.
		val cacheKey = "geofence_${id}"

		// The stored value is the expiry time, 24 hours after the fetch. A missing one reads as 0,
		// which fails the check below, so a never-cached id goes to the network.
		val cacheDate = localDataSource.getLongValue("${cacheKey}_ttl") ?: 0L

		if (getSystemTimeInMillis() < cacheDate) {

			val cachedValue = localDataSource.getStringValue(cacheKey)

			// If the expiry is still ahead but the string is empty or missing, the method still
			// goes to the network.
			if (!cachedValue.isNullOrEmpty()) {
				return Geofence.serializer().let { JsonProvider.jsonParser.decodeFromString(it, cachedValue) }.let { Response.Success(value = it) }
			}

		}

		val request = ApiGeofenceRequest(id)

		when (val response = networkDataSource.geofence(request)) {
			is Response.Success -> {

				val geofence = geofenceMapper.transform(response.value)

				localDataSource.setStringValue(
					key = cacheKey,
					value = Geofence.serializer().let { JsonProvider.jsonParser.encodeToString(it, geofence) }
				)

				// A fetch at 1,000 ms stores 86,401,000, so the entry is served until that moment.
				localDataSource.setLongValue("${cacheKey}_ttl", getSystemTimeInMillis() + 86400000)

				return Response.Success(geofence)

			}
			is Response.Error -> {
				// A failed request leaves any older cached pair as it was.
				return response
			}
		}

	}

	suspend fun geofences(): Response<List<Geofence>> {

		// The list has its own key and expiry, separate from the per-id entries, so refreshing one
		// does not renew the other.
		val cacheKey = "geofences"

		val cacheDate = localDataSource.getLongValue("${cacheKey}_ttl") ?: 0L

		if (getSystemTimeInMillis() < cacheDate) {

			val cachedValue = localDataSource.getStringValue(cacheKey)

			if (!cachedValue.isNullOrEmpty()) {
				return ListSerializer(Geofence.serializer()).let { JsonProvider.jsonParser.decodeFromString(it, cachedValue) }.let { Response.Success(value = it) }
			}

		}

		val request = ApiGeofencesListRequest()

		return when (val response = networkDataSource.geofences(request)) {

			is Response.Success -> {

				val geofences = response.value.map { geofenceMapper.transform(it) }

				localDataSource.setStringValue(
					key = cacheKey,
					value = ListSerializer(Geofence.serializer()).let { JsonProvider.jsonParser.encodeToString(it, geofences) }
				)

				localDataSource.setLongValue("${cacheKey}_ttl", getSystemTimeInMillis() + 86400000)

				Response.Success(geofences)

			}

			is Response.Error -> {

				response

			}

		}

	}

}

/*
 * Settings are fetched per device through the network source and kept in an in-memory map keyed by
 * device id. A cached entry is returned only when the caller asks for it. Sending settings goes
 * straight to the network and leaves the map untouched.
 */
package ru.mimeren.pro.data.repository.settings

import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsResponse

class SettingsRepository(private val networkDataSource: ProponNetworkDataSource) {

    private val settings = mutableMapOf<Long, ApiSettingsResponse>()

    suspend fun loadSettings(
        request: ApiSettingsRequest,
        fromCache: Boolean = false,
    ): Response<ApiSettingsResponse> {
        // Both conditions must hold to use the map; with the default fromCache false the network
        // is always queried, so a plain call also refreshes the map.
        return if (settings.containsKey(request.deviceId) && fromCache) {
            Response.Success(settings[request.deviceId]!!)
        } else {
            val netResponse = networkDataSource.getSettings(request)

            if (netResponse is Response.Success) {
                settings[request.deviceId] = netResponse.value
            }

            netResponse
        }
    }

    suspend fun sendSettings(
        request: ApiPutSettingsRequest,
    ): Response<ApiBaseResponse> {
        return networkDataSource.putSettings(request)
    }
}

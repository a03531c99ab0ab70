/*
 * Routes profile, contact, PIN, paid-bundle and callback calls to the network data source, mostly
 * as plain pass-throughs. The user profile is the exception. getProfile serves it from a JSON
 * string kept in the local data source under USER_PROFILE_KEY, and only calls the network when
 * that string is missing or empty. deleteProfile and put clear the stored string, so the next
 * getProfile fetches a fresh copy.
 */
package ru.mimeren.pro.data.repository.profile

import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.bundles.ApiGetPaidBundlesRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundleGroup
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesBuyRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesResponse
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinRequest
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinResponse
import ru.mimeren.pro.data.network.entity.profile.ApiSaveUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserContact
import ru.mimeren.pro.data.network.entity.profile.ApiUserContactsRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileResponse
import ru.mimeren.pro.data.network.entity.sputnik.ApiSputnikBackCallRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage

class ProfileRepository(
    private val networkDataSource: ProponNetworkDataSource,
    private val localDataSource: LocalDataSource,
    private val appStorage: AppStorage,
) {

    /**
     * Reads the cache first: a non-empty stored string is decoded and wrapped in Response.Success
     * with no network call. A cached profile stays until something clears the key.
     */
    suspend fun getProfile(): Response<ApiUserProfileResponse> {
        val localProfileString = localDataSource.getStringValue(USER_PROFILE_KEY)
        if (localProfileString.isNullOrEmpty()) {
            val request = ApiUserProfileRequest()

            val response = networkDataSource.getProfile(request = request)
            // Only a successful response is serialized and stored. A failure is returned as is and
            // leaves the cache empty, so the next call tries the network again.
            if (response is Response.Success) {
                val json = JsonProvider.jsonParser.encodeToString(
                    ApiUserProfileResponse.serializer(),
                    response.value
                )
                localDataSource.setStringValue(key = USER_PROFILE_KEY, value = json)
            }
            return response
        } else {
            // A stored string that does not match ApiUserProfileResponse makes the decoder throw
            // instead of producing a failed Response.
            val response = JsonProvider.jsonParser.decodeFromString(
                ApiUserProfileResponse.serializer(),
                localProfileString
            )
            return Response.Success(response)
        }
    }

    suspend fun deleteProfile(): Response<ApiBaseResponse> {
        val response = networkDataSource.deleteProfile()
        // The AppStorage values and the cached profile are wiped only after the server reports
        // success. On failure, the token, mobile id, language and cached profile all stay in
        // place.
        if (response is Response.Success) {
            appStorage.accessToken = null
            appStorage.mobileId = null
            appStorage.currentLang = null
            localDataSource.setStringValue(key = USER_PROFILE_KEY, value = null)
        }
        return response
    }

    suspend fun getContacts(request: ApiUserContactsRequest): Response<List<ApiUserContact>> {
        return networkDataSource.getContacts(request = request)
    }

    suspend fun put(request: ApiSaveUserProfileRequest): Response<ApiBaseResponse> {
        // The cached profile is dropped before the request is sent, whatever its outcome. The next
        // getProfile therefore refetches, even when the update failed.
        localDataSource.setStringValue(key = USER_PROFILE_KEY, value = null)
        return networkDataSource.putProfile(request = request)
    }

    suspend fun generatePin(request: ApiGeneratePinRequest): Response<ApiGeneratePinResponse> {
        return networkDataSource.generatePin(request = request)
    }

    suspend fun getPaidBundlesGroup(request: ApiGetPaidBundlesRequest): Response<Map<String, ApiPaidBundleGroup>> {
        return networkDataSource.getPaidBundlesGroup(request = request)
    }

    suspend fun getPaidBundles(request: ApiGetPaidBundlesRequest): Response<ApiPaidBundlesResponse> {
        return networkDataSource.getPaidBundles(request = request)
    }

    suspend fun paidBundlesBuy(request: ApiPaidBundlesBuyRequest): Response<ApiBaseResponse> {
        return networkDataSource.paidBundlesBuy(request = request)
    }

    suspend fun sputnikBackCall(request: ApiSputnikBackCallRequest): Response<ApiBaseResponse> {
        return networkDataSource.sputnikBackCall(request = request)
    }

    companion object {
        /**
         * Key that getProfile, deleteProfile and put share for the stored profile JSON.
         */
        const val USER_PROFILE_KEY = "USER_PROFILE_KEY"
    }

}

/*
 * Wraps the app's remote API behind a Ktor HttpClient and turns every call into a Response value
 * instead of letting exceptions escape. Each method runs the same steps in order: check
 * connectivity, then (for all calls except getToken and getEventLocales) require a stored access
 * token, build the URL from the stored API URL or else the constructor's base URL, send a form,
 * query string or JSON body, and read the reply as text for the shared JsonProvider parser.
 * Failures are mapped in one way throughout: no network gives Response.Error.Network, a missing
 * token gives Response.Error.General, a decoded error_text gives a Network error carrying that
 * text, and any thrown exception is handed to parseResponse together with appStorage. The only
 * state the calls share is read from appStorage on each call, namely the access token and the
 * optional API URL override.
 */
package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.util.InternalAPI
import io.ktor.util.encodeBase64
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.bundles.ApiGetPaidBundlesRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundleGroup
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesBuyRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesResponse
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandRequest
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandResponse
import ru.mimeren.pro.data.network.entity.device.ApDeviceDeleteResponse
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.data.network.entity.device.ApiDeviceAddRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceDeleteRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceProfilePutRequest
import ru.mimeren.pro.data.network.entity.device.ApiDevicesListRequest
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeRequest
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeResponse
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofence
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofenceRequest
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofencesListRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaResponse
import ru.mimeren.pro.data.network.entity.login.ApiLoginRequest
import ru.mimeren.pro.data.network.entity.login.ApiRegisterRequest
import ru.mimeren.pro.data.network.entity.login.ApiResetPasswordRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdateLangRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdatePushTokenRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillResponse
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinRequest
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinResponse
import ru.mimeren.pro.data.network.entity.profile.ApiSaveUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserContact
import ru.mimeren.pro.data.network.entity.profile.ApiUserContactsRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileResponse
import ru.mimeren.pro.data.network.entity.rules.ApiPutRulesRequest
import ru.mimeren.pro.data.network.entity.rules.ApiRulesRequest
import ru.mimeren.pro.data.network.entity.rules.ApiRulesResponse
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.data.network.entity.settings.ApiNavSettings
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsResponse
import ru.mimeren.pro.data.network.entity.sputnik.ApiSputnikBackCallRequest
import ru.mimeren.pro.data.network.entity.token.ApiTokenResponse
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackResponse
import ru.mimeren.pro.data.network.entity.track.ApiGetTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.data.network.entity.updates.ApiAliveRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

/**
 * Stateless apart from its constructor values: every call reads appStorage again, so a token or
 * API URL saved between two calls is picked up by the second one. baseUrl is used only when
 * appStorage.apiUrl is null. The shown methods never read clientId and clientSecret directly;
 * getToken passes the whole instance to GetTokenHeaders instead.
 */
public class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    val appStorage: AppStorage,
    private val baseUrl: String,
    val clientId: String,
    val clientSecret: String,
) : ProponNetworkDataSource {

    /**
     * Fetches a client-credentials token and is one of only two calls here that do not need a
     * stored access token. It returns the decoded ApiTokenResponse and does not write anything to
     * appStorage, so saving the token is left to the caller.
     */
    override suspend fun getToken(): Response<ApiTokenResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        try {
            // With appStorage.apiUrl null, the form is posted to baseUrl followed by
            // "/oauth/token"; with an override set, the override replaces baseUrl and the path
            // stays the same.
            val response = httpClient.submitForm(
                url = appStorage.apiUrl.let { api ->
                    api ?: baseUrl
                } + "/oauth/token",
                formParameters = Parameters.build {
                    // The grant type is fixed, so this request never carries a user login or
                    // password.
                    append("grant_type", "client_credentials")
                    // The scope is a single comma-separated value, so all three scopes are
                    // requested together in one form field.
                    append("scope", "tracks,events,settings")
                },
            ) {
                // Client credentials are sent as HTTP Basic authorization, the stored ones first
                headers(GetTokenHeaders(this@ProponNetworkDataSourceImpl))
            }
            // The body is read as a raw String and decoded by the shared parser. Malformed JSON
            // therefore throws inside this try and goes to parseResponse instead of reaching the
            // caller.
            val jsonString = response.body<String>()
            val data = JsonProvider.jsonParser.decodeFromString<ApiTokenResponse>(jsonString)
            // A reply that decodes but carries error_text counts as a failure. The text becomes
            // both the exception message and the Response message.
            if (data.error_text != null) {
                return Response.Error.Network(Error(data.error_text), data.error_text)
            }
            return Response.Success(data)
        } catch (e: Exception) {
            // Every exception in the try, whether from the transport or from decoding, is
            // converted by parseResponse with appStorage passed in, so no exception leaves this
            // method.
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Posts the user's credentials together with device and app details as a URL-encoded form, and
     * succeeds only when the decoded reply has no error_text.
     */
    override suspend fun login(request: ApiLoginRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        // The token is read once into a local value, so the same token is used in the form even if
        // storage changes while the request is being built. A null token returns a General error
        // before any request is sent.
        val accessToken =
            appStorage.accessToken ?: return Response.Error.General(NoApiKeyException())
        try {
            val response = httpClient.submitForm(
                url = appStorage.apiUrl.let { api ->
                    api ?: baseUrl
                } + "/api/users/login",
                formParameters = Parameters.build {
                    // Form field names are the server's wire names. Renaming them here changes the
                    // request the server receives.
                    append("login", request.login)
                    append("password", request.password)
                    append("access_token", accessToken)
                    // Numeric request values are turned into strings because form parameters hold
                    // text only, so an offset of -3 is sent as "-3".
                    append("v", request.apiVersion.toString())
                    append("utc_offset", request.utcOffset.toString())
                    append("model", request.model)
                    append("app_ver", request.appVersion)
                    append("phone_type", request.phoneType)
                    append("lang", request.lang)
                    // mobile_id is added only when it is non-null and non-empty, so an empty id is
                    // left out entirely and is never sent as an empty field.
                    if (!request.mobileId.isNullOrEmpty()) {
                        append("mobile_id", request.mobileId)
                    }
                    // The push token goes out under the field name "token". As with mobile_id, an
                    // empty value leaves the field out.
                    if (!request.pushToken.isNullOrEmpty()) {
                        append("token", request.pushToken)
                    }
                })
            val jsonString = response.body<String>()
            // A login reply is decoded as the common ApiBaseResponse, so only its error_text
            // decides success.
            val obj = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(jsonString)
            if (obj.error_text != null) {
                return Response.Error.Network(Error(obj.error_text), obj.error_text)
            }
            return Response.Success(obj)
        } catch (e: Exception) {
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Ends the server session for the stored token. The form carries nothing but the token, and
     * the result follows the same error_text rule as login.
     */
    override suspend fun logout(): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        val accessToken =
            appStorage.accessToken ?: return Response.Error.General(NoApiKeyException())
        try {
            val response = httpClient.submitForm(
                url = appStorage.apiUrl.let { api ->
                    api ?: baseUrl
                } + "/api/users/logout",
                formParameters = Parameters.build {
                    // The token is the only form field, so logout affects only the session that
                    // this token identifies.
                    append("access_token", accessToken)
                })
            val jsonString = response.body<String>()
            val obj = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(jsonString)
            if (obj.error_text != null) {
                return Response.Error.Network(Error(obj.error_text), obj.error_text)
            }
            return Response.Success(obj)
        } catch (e: Exception) {
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Asks the server to reset the password for an email, sending the stored access token
     * alongside it.
     */
    override suspend fun resetPassword(request: ApiResetPasswordRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        // The !! on the token further down depends on this check having passed first.
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // If an API URL override is stored, it is used as the base; otherwise baseUrl is used.
            // The path is then appended to whichever was chosen.
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/resetpass"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("email", request.email)
                    append("access_token", appStorage.accessToken!!)
                }
            )
            val body = response.body<String>()
            // Decoding with an explicit serializer gives the same result as the reified
            // decodeFromString used elsewhere in this class.
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            // This is the plain-function form of the imported parseResponse, given the exception,
            // the parser and the storage as named arguments, and its result is returned as this
            // method's Response.
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    /**
     * Registers a new account through a form, mapping the request's name parts onto the server's
     * name_i, name_f and name_o fields.
     */
    override suspend fun registerUser(request: ApiRegisterRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/register"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("email", request.email)
                    append("password", request.password)
                    append("access_token", appStorage.accessToken!!)
                    append("lang", request.lang)
                    // name goes to name_i and lastName to name_f. Swapping these would store the
                    // names in the wrong profile fields.
                    append("name_i", request.name)
                    append("name_f", request.lastName)
                    // The middle name is optional: null or empty leaves name_o out of the form.
                    if (!request.middleName.isNullOrEmpty()) {
                        append("name_o", request.middleName)
                    }
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    /**
     * Sends a new push token for this device, keyed by mobile_id, and succeeds only when
     * error_text is absent.
     */
    override suspend fun updatePushToken(request: ApiUpdatePushTokenRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/update_mobile_token"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("access_token", appStorage.accessToken!!)
                    append("token", request.token)
                    // mobileId is passed through toString, so its textual form is what the server
                    // receives.
                    append("mobile_id", request.mobileId.toString())
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    /**
     * Changes the language stored for this device's contact. It uses the same form-and-error_text
     * pattern as updatePushToken, with lang in place of token.
     */
    override suspend fun updateLang(request: ApiUpdateLangRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/update_contact_lang"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("access_token", appStorage.accessToken!!)
                    append("lang", request.lang)
                    append("mobile_id", request.mobileId.toString())
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    /**
     * Lists devices with a GET whose only query parameter is the access token. The reply is
     * decoded straight into a list, so there is no error_text check.
     */
    override suspend fun devicesList(request: ApiDevicesListRequest): Response<List<ApiDevice>> {
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    // The token is put into the query string as it is, with no encoding step
                    // applied here.
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices?access_token=${appStorage.accessToken!!}"
                    val response = httpClient.get(requestUrl)
                    val responseText = response.body<String>()

                    // If the server sends an object instead of a JSON array, decoding throws and
                    // parseResponse produces the result.
                    val responseData = JsonProvider.jsonParser.decodeFromString<List<ApiDevice>>(responseText)
                    Response.Success(responseData)
                } catch (e: Exception) {
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }

    /**
     * Adds a device by posting its login, password and display name together with the access
     * token.
     */
    override suspend fun registerDevice(request: ApiDeviceAddRequest): Response<ApiBaseResponse> {
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices/add"
                    // The parameters { } builder produces the same Parameters as Parameters.build
                    // used in the other methods.
                    val response = httpClient.submitForm(
                        url = requestUrl,
                        formParameters = parameters {
                            append("access_token", appStorage.accessToken!!)
                            append("login", request.login)
                            append("password", request.password)
                            append("name", request.name)
                        },
                    )
                    val responseText = response.body<String>()

                    val parsedObject =  JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(responseText)
                    // A null error_text means success. Any other value, including an empty string,
                    // becomes a Network error, since only null is checked.
                    when (parsedObject.error_text) {
                        null -> {
                            Response.Success(parsedObject)
                        }

                        else -> {
                            // Named arguments are used here, so the order differs from the
                            // positional Network(exception, message) calls elsewhere while the
                            // meaning stays the same.
                            Response.Error.Network(message = parsedObject.error_text, exception = Error(parsedObject.error_text))
                        }
                    }
                } catch (e: Exception) {
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }

    /**
     * Deletes one device with an HTTP DELETE. The token and the device id travel in the query, and
     * the reply uses its own response type.
     */
    override suspend fun deleteDevice(request: ApiDeviceDeleteRequest): Response<ApDeviceDeleteResponse> {
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    // For example, deviceId 42 adds "&id=42" after the token. No request body is
                    // sent.
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices?access_token=${appStorage.accessToken!!}&id=${request.deviceId}"
                    val response = httpClient.delete(requestUrl)
                    val responseText = response.body<String>()

                    val parsedObject = JsonProvider.jsonParser.decodeFromString<ApDeviceDeleteResponse>(responseText)
                    // The same null-only error_text rule as registerDevice applies to the delete
                    // reply.
                    when (parsedObject.error_text) {
                        null -> {
                            Response.Success(parsedObject)
                        }

                        else -> {
                            Response.Error.Network(message = parsedObject.error_text, exception = Error(parsedObject.error_text))
                        }
                    }
                } catch (e: Exception) {
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }

    /**
     * Updates a device profile with a PUT built by hand through request { }, with the token in the
     * query string.
     */
    override suspend fun putDeviceProfile(request: ApiDeviceProfilePutRequest): Response<ApiBaseResponse> {
        return when {
            // The branches are checked in order, so a missing network is reported before a missing
            // token, as in every other method.
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/devices/profile?access_token=" +
                        appStorage.accessToken!!
                // The builder sets the URL, the headers and the method, but no body. The decoded
                // reply is produced in the same expression chain.
                val parsedResponse = httpClient.request {
                    url(urlString)
                    // PutDeviceProfileHeaders receives both the request builder and the profile
                    // request, so everything the request carries besides the URL and method comes
                    // from that call.
                    headers(PutDeviceProfileHeaders(this, request))
                    method = HttpMethod.Put
                }.body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), json)
                }
                // The reply must have a null error_text to count as success; otherwise the text
                // becomes the Network error.
                if(parsedResponse.error_text != null) Response.Error.Network(Error(parsedResponse.error_text), parsedResponse.error_text)
                else Response.Success(parsedResponse)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    /**
     * Polls for changes since the timestamp request.ts with a GET. The reply is decoded without an
     * error_text check.
     */
    override suspend fun updates(request: ApiUpdatesRequest): Response<ApiUpdatesResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                // ts is appended after the token; for example, ts 1000 ends the URL with
                // "&ts=1000".
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/updates?access_token=" +
                        appStorage.accessToken!! + "&ts=" + request.ts.toString()
                val parsedResponse = httpClient.request {
                    url(urlString)
                    method = HttpMethod.Get
                }.body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiUpdatesResponse.serializer(), json)
                }
                // Success is returned for any body that decodes as ApiUpdatesResponse, so
                // server-side errors surface only as decoding failures.
                Response.Success(parsedResponse)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    /**
     * Posts the access token to the keep-alive endpoint. None of the request's fields are read.
     */
    override suspend fun alive(request: ApiAliveRequest): Response<ApiBaseResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/iamalive"
                // The form is submitted, read as text and decoded in one chain, so a failure at
                // any step lands in the catch below.
                val responseBody = httpClient.submitForm(
                    url = urlString,
                    formParameters = Parameters.build {
                        append("access_token", appStorage.accessToken!!)
                    }
                ).body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), json)
                }
                if(responseBody.error_text != null) Response.Error.Network(Error(responseBody.error_text), responseBody.error_text)
                else Response.Success(responseBody)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    /**
     * Sends a command to a device. The token appears in both the query string and the form, and
     * the reply must have no error_text.
     */
    override suspend fun deviceCommand(request: ApiSendCommandRequest): Response<ApiSendCommandResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                // The token in the URL is added in addition to the "access_token" form field
                // below. Both carry the same stored value.
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/devices/command?access_token=" +
                        appStorage.accessToken!!
                val parsedResponse = httpClient.submitForm(
                    url = urlString,
                    formParameters = Parameters.build {
                        // deviceId and command are sent in their toString form.
                        append("id", request.deviceId.toString())
                        append("command", request.command.toString())
                        append("access_token", appStorage.accessToken!!)
                        // comm_params is present only when params is non-null, and then it holds
                        // the params encoded as a JSON string inside a form field.
                        if(request.params != null)
                            append(
                                "comm_params",
                                JsonProvider.jsonParser.encodeToString(ApiSendCommandRequest.Params.serializer(), request.params)
                            )
                    }
                ).body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiSendCommandResponse.serializer(), json)
                }
                if(parsedResponse.error_text != null) Response.Error.Network(Error(parsedResponse.error_text), parsedResponse.error_text)
                else Response.Success(parsedResponse)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    /**
     * Fetches the current track of one device since request.ts with a GET, and returns any reply
     * that decodes.
     */
    override suspend fun deviceCurrentTrack(request: ApiCurrentTrackRequest): Response<ApiCurrentTrackResponse> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            // The query string is built by concatenation, and the values are interpolated with
            // their toString form.
            val url = "${appStorage.apiUrl ?: baseUrl}/api/current-track?" +
                    "access_token=${appStorage.accessToken!!}&ts=${request.ts}&id=${request.deviceId}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiCurrentTrackResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Reverse-geocodes a coordinate pair in the requested language with a GET, returning the
     * decoded reply as it is.
     */
    override suspend fun resolveLocation(request: ApiGeocodeRequest): Response<ApiGeocodeResponse> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            // lat and lon are interpolated with their default string form, so the number
            // formatting is whatever their toString produces.
            val url = "${appStorage.apiUrl ?: baseUrl}/api/geo?" +
                    "access_token=${appStorage.accessToken!!}&lang=${request.lang}" +
                    "&lat=${request.lat}&lon=${request.lon}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiGeocodeResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Loads a page of the device feed. limit and from are always present in the query, while
     * filters and to are optional.
     */
    override suspend fun lenta(request: ApiLentaRequest): Response<ApiLentaResponse> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            // url is a var because the optional parameters are appended to it after this point.
            var url = "${appStorage.apiUrl ?: baseUrl}/api/lenta?" +
                    "access_token=${appStorage.accessToken!!}&id=${request.deviceId}&" +
                    "limit=${request.limit}&from=${request.from}"
            // For example, filters null and to 500 produce a URL ending in "&from=<from>&to=500".
            // A null value is left out rather than being sent as the text "null".
            if (request.filters != null) url += "&filters=${request.filters}"
            if (request.to != null) url += "&to=${request.to}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiLentaResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Lists geofences from /api/geozones/list and decodes the reply as a list with no error_text
     * check. geofences, further down, calls the same endpoint in the same way.
     */
    override suspend fun geoFences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            val url = "${appStorage.apiUrl ?: baseUrl}/api/geozones/list?" +
                    "access_token=${appStorage.accessToken!!}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser
                .decodeFromString<List<ApiGeofence>>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Fetches one geofence by request.id and returns Success for any body that decodes as
     * ApiGeofence.
     */
    override suspend fun geofence(request: ApiGeofenceRequest): Response<ApiGeofence> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // A stored API URL override, when present, replaces baseUrl; the geozone id and the
            // token go in the query.
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/geozones?access_token=${appStorage.accessToken!!}&id=${request.id}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiGeofence>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Lists geofences from the same endpoint as geoFences with the same decoding; only the
     * early-return style differs.
     */
    override suspend fun geofences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/geozones/list?access_token=${appStorage.accessToken!!}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<List<ApiGeofence>>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Fetches the points of one track for one device and decodes them as a list of ApiTrack.
     */
    override suspend fun track(request: ApiGetTrackRequest): Response<List<ApiTrack>> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // The track id goes in "id" and the device in "dev_id", so mixing the two up sends the
            // wrong pair.
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/tracks/data?access_token=${appStorage.accessToken!!}&id=${request.id}&dev_id=${request.deviceId}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<List<ApiTrack>>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Reads the current user's profile with a GET authorised by the token in the query string.
     */
    override suspend fun getProfile(request: ApiUserProfileRequest): Response<ApiUserProfileResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/users/profile?access_token=${appStorage.accessToken!!}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiUserProfileResponse>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Получить контакты клиента
     *
     * @param request запрос контактов клиента
     * @return получить список контактов клиента
     */
    override suspend fun getContacts(
        request: ApiUserContactsRequest
    ): Response<List<ApiUserContact>> {
        // The connectivity check comes first, so without a network no token lookup or URL building
        // happens.
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        // A missing token returns a General error, which callers can tell apart from the Network
        // error above.
        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        // The parser is cached in a local for use in the catch branch; the success branch reads it
        // from the same provider.
        val jsonParser = JsonProvider.jsonParser

        return try {
            // The token in the query string is the only way this GET is authorised.
            val response: HttpResponse = httpClient.get(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/contacts?access_token=${appStorage.accessToken!!}"
            )
            // The body is read through response.call, and the reply must be a JSON array, or
            // decoding throws into the catch.
            Response.Success(jsonParser.decodeFromString<List<ApiUserContact>>(response.call.body<String>()))
        } catch (e: Exception) {
            e.parseResponse(jsonParser, appStorage)
        }
    }

    /**
     * Отправка изменений в профиле
     *
     * @param request данные для отправки
     * @return получить ответ сервера
     */
    override suspend fun putProfile(request: ApiSaveUserProfileRequest): Response<ApiBaseResponse> {
        // The method returns at the first failed precondition, checking the network before the
        // token.
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        val jsonParser = JsonProvider.jsonParser

        return try {
            // PUT to the profile endpoint, with the token in the query string and again in the
            // form body.
            val response: HttpResponse = httpClient.put(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/profile?access_token=${appStorage.accessToken!!}"
            ) {
                // FormDataContent sends the fields URL-encoded as the PUT body, just as submitForm
                // does for POST elsewhere.
                setBody(FormDataContent(Parameters.build {
                    // The token is read again inside the builder. The !! relies on the null check
                    // made earlier in this method.
                    val token = appStorage.accessToken!!
                    append(
                        "access_token",
                        token
                    )
                    // Null or empty profile fields are left out, so only filled-in values are sent
                    // as form fields.
                    request.name_f?.let { if (it.isNotEmpty()) append("name_f", it) }
                    request.name_o?.let { if (it.isNotEmpty()) append("name_o", it) }
                    request.name_i?.let { if (it.isNotEmpty()) append("name_i", it) }
                    request.password_new?.let { if (it.isNotEmpty()) append("password_new", it) }
                    request.password_old?.let { if (it.isNotEmpty()) append("password_old", it) }
                }))
            }
            // A non-null error_text turns the reply into a Network error; otherwise the decoded
            // reply is returned.
            val tmpResult = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(response.call.body<String>())
            if (tmpResult.error_text != null) {
                Response.Error.Network(Error(tmpResult.error_text), tmpResult.error_text)
            } else Response.Success(tmpResult)
        } catch (e: Exception) {
            e.parseResponse(jsonParser, appStorage)
        }
    }

    /**
     * Asks the server to generate an auth code for the current user and returns the decoded reply
     * without an error_text check.
     */
    override suspend fun generatePin(request: ApiGeneratePinRequest): Response<ApiGeneratePinResponse> {
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        val jsonParser = JsonProvider.jsonParser

        return try {
            // With no form parameters and encodeInQuery false, submitForm posts an empty form, and
            // the token goes only in the URL.
            val response: HttpResponse = httpClient.submitForm(
                url = "${appStorage.apiUrl ?: baseUrl}/api/users/generate_auth_code?access_token=${appStorage.accessToken!!}",
                encodeInQuery = false
            )

            // Any body that decodes as ApiGeneratePinResponse is returned as Success.
            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiGeneratePinResponse>(response.call.body<String>()))
        } catch (e: Exception) {
            e.parseResponse(jsonParser, appStorage)
        }
    }

    /**
     * Reads the settings of one device with a GET and returns Success for any body that decodes.
     */
    override suspend fun getSettings(request: ApiSettingsRequest): Response<ApiSettingsResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val url =
                "${appStorage.apiUrl ?: baseUrl}/api/devices/settings?access_token=${appStorage.accessToken!!}&id=${request.deviceId}"

            val result = httpClient.get(url)

            // let only wraps the decoded value in Success. A decoding error is thrown here and
            // caught below.
            return JsonProvider.jsonParser.decodeFromString(ApiSettingsResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * The opt-in is needed because the builder below assigns body directly instead of calling
     * setBody.
     */
    @OptIn(InternalAPI::class)
    override suspend fun putSettings(request: ApiPutSettingsRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val url =
                "${appStorage.apiUrl ?: baseUrl}/api/devices/settings?access_token=${appStorage.accessToken!!}&id=${request.deviceId}"

            // PUT to the same settings URL that getSettings reads, with the device id in the
            // query.
            val result = httpClient.put(url) {
                // alarmSettings takes precedence: when both are set, only the alarm settings are
                // encoded. When both are null, no body is assigned.
                if (request.alarmSettings != null) {
                    body = JsonProvider.jsonParser.encodeToString(ApiAlarmSettings.serializer(), request.alarmSettings)
                } else if (request.navSettings != null) {
                    body = JsonProvider.jsonParser.encodeToString(ApiNavSettings.serializer(), request.navSettings)
                }
                // The JSON content type is set by hand because the body is a plain string, not a
                // serialized object handled by a plugin.
                headers {
                    append(HttpHeaders.ContentType, "application/json")
                }
            }

            // A non-null error_text in the reply means failure, even though the request itself
            // completed.
            return JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), result.body<String>()).let {
                if (it.error_text != null) {
                    return@let Response.Error.Network(Error(it.error_text), it.error_text)
                }
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Asks the server to create a bill for request.amount with a GET and returns the decoded bill
     * reply.
     */
    override suspend fun createBill(request: ApiCreateBillRequest): Response<ApiCreateBillResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // The amount is interpolated with its toString form after the token.
            val url =
                "${appStorage.apiUrl ?: baseUrl}/api/paid_bundles/create_bill?access_token=${appStorage.accessToken!!}&amount=${request.amount}"

            val result = httpClient.get(url)

            return JsonProvider.jsonParser.decodeFromString(ApiCreateBillResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Reads the push rules for one device and mobile id with a GET, and returns Success for any
     * body that decodes.
     */
    override suspend fun getRules(request: ApiRulesRequest): Response<ApiRulesResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // dev_id and mobile_id both go in the query; putRules posts to the same path.
            val url =
                "${appStorage.apiUrl ?: baseUrl}/api/rules/forpush?access_token=${appStorage.accessToken!!}&dev_id=${request.deviceId}&mobile_id=${request.mobileId}"

            val result = httpClient.get(url)

            return JsonProvider.jsonParser.decodeFromString(ApiRulesResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Loads paid bundle groups as a map keyed by string, for one device and language.
     */
    override suspend fun getPaidBundlesGroup(request: ApiGetPaidBundlesRequest): Response<Map<String, ApiPaidBundleGroup>> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(exception = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // The request, the text read and the decoding form one chain, so any step that fails
            // is handled by the catch below.
            val result = httpClient.get("${appStorage.apiUrl ?: baseUrl}/api/paid_bundles/group?access_token=${appStorage.accessToken!!}&dev_id=${request.deviceId}&lang=${request.lang}")
                .body<String>()
                .run { JsonProvider.jsonParser.decodeFromString<Map<String, ApiPaidBundleGroup>>(this) }

            return Response.Success(result)
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Loads the paid bundles for one device and language from the same path without "/group",
     * decoded as one response object.
     */
    override suspend fun getPaidBundles(request: ApiGetPaidBundlesRequest): Response<ApiPaidBundlesResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(exception = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val result = httpClient.get("${appStorage.apiUrl ?: baseUrl}/api/paid_bundles?access_token=${appStorage.accessToken!!}&dev_id=${request.deviceId}&lang=${request.lang}")
                .body<String>()
                .run { JsonProvider.jsonParser.decodeFromString<ApiPaidBundlesResponse>(this) }

            return Response.Success(result)
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Buys a paid bundle by posting its id, with the device and range as optional fields, and
     * succeeds only when error_text is null.
     */
    override suspend fun paidBundlesBuy(request: ApiPaidBundlesBuyRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(exception = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // The form is submitted and the body decoded in one chain into ApiBaseResponse.
            val response: ApiBaseResponse = httpClient
                .submitForm(
                    url = "${appStorage.apiUrl ?: baseUrl}/api/paid_bundles/buy",
                    formParameters = Parameters.build {
                        append("access_token", appStorage.accessToken!!)
                        append("id", request.id.toString())
                        // dev_id and range are sent only when non-null. Unlike putProfile, an
                        // empty range string is still sent.
                        request.deviceId?.let { append("dev_id", it.toString()) }
                        request.range?.let { append("range", it) }
                    }
                )
                .body<String>()
                .run {
                    JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(this)
                }

            // The decoded error_text decides between a Network error and Success.
            return if (response.error_text != null) {
                Response.Error.Network(Error(response.error_text), response.error_text)
            } else Response.Success(response)

        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Sends a callback request with whichever contact details are filled in, plus the language,
     * and succeeds only when error_text is null.
     */
    override suspend fun sputnikBackCall(request: ApiSputnikBackCallRequest): Response<ApiBaseResponse> {
        // собираю тело запроса из заполненных полей заявки
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        // Returns early when the token is missing, after the network check.
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // Each optional field is left out only when null, so an empty string is still sent;
            // lang is always included.
            val response = httpClient.submitForm(
                url = (appStorage.apiUrl ?: baseUrl) + "/api/sputnik/backcall",
                formParameters = parameters {
                    append("access_token", appStorage.accessToken!!)
                    request.name?.let { append("name", it) }
                    request.phone?.let { append("phone", it) }
                    request.email?.let { append("email", it) }
                    request.schedule?.let { append("schedule", it) }
                    request.comment?.let { append("comment", it) }
                    append("lang", request.lang)
                },
            )
            // body() is inferred as String from the serializer call, so the reply is read as text
            // just as in the other methods.
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        // This return leaves sputnikBackCall itself from inside the let, so the
                        // elvis below runs only when error_text is null.
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Loads the map of event texts for one language. It needs no access token, only a network
     * connection.
     */
    override suspend fun getEventLocales(lang: String): Response<Map<String, String>> {
        // локализованные события грузятся отдельным JSON-файлом по языку
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        return try {
            // lang becomes part of the file path; for example, "en" requests
            // "/local/events/en.json" under the chosen base URL.
            val response = httpClient.get("${appStorage.apiUrl ?: baseUrl}/local/events/$lang.json")
            Response.Success(JsonProvider.jsonParser.decodeFromString<Map<String, String>>(response.body()))
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * The opt-in is needed for the direct assignment to body below.
     */
    @OptIn(InternalAPI::class)
    override suspend fun putRules(request: ApiPutRulesRequest): Response<ApiBaseResponse> {
        // правила уходят на сервер для пушей; тело — настоящий JSON, отсюда json-заголовок
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // POST to the same forpush path that getRules reads, with the token in the query.
            val response = httpClient.post(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/rules/forpush?access_token=${appStorage.accessToken!!}"
            ) {
                // The whole request object is serialized to JSON and sent as it is, so every field
                // of ApiPutRulesRequest reaches the server.
                body = JsonProvider.jsonParser.encodeToString(ApiPutRulesRequest.serializer(), request)
                headers { append(HttpHeaders.ContentType, "application/json") }
            }
            // The same early-return pattern as sputnikBackCall: error_text makes the method return
            // a Network error, and otherwise it returns Success.
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Deletes the current user's profile with an HTTP DELETE authorised only by the token in the
     * query string.
     */
    override suspend fun deleteProfile(): Response<ApiBaseResponse> {
        // удаление профиля по access_token
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // No body is sent; the stored token alone identifies the profile being deleted.
            val response = httpClient.delete(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/delete?access_token=${appStorage.accessToken!!}"
            )
            // A non-null error_text returns a Network error straight from the method; otherwise
            // the decoded reply is returned as Success.
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

}

/*
 * Drives the SDK's interactors through the Flutter host the way Dart calls them: by channel name,
 * use-case method name and JSON arguments, against a local API server. The @Before step starts the
 * host and points the config at that server, so every later call in a test reaches it. ok requires
 * a one-element answer and returns it as a JSON string. A failing call answers with more elements;
 * the tests read the exception name at index 0 and the message at index 1. signInWithCar
 * registers, logs in and registers one device, then gives that device's id to the later calls.
 */
package ru.melritra.api_plugin

import api.standin.ApiServer
import flutter.host.Host
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's network channels, from the app's start, as the Dart side calls them, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiChannelsTest {
    private val server = ApiServer().start()
    /**
     * Every line the host prints is collected here; tests search it for the "event ..." and
     * "event-error ..." lines sent to listeners.
     */
    private val printed = mutableListOf<String>()
    private val host = Host { printed += it }
    /**
     * A channel name is this prefix followed by the interactor's package and class name, as user
     * and devices show.
     */
    private val sdk = "ru.mimeren.pro.domain.ineractors"
    private val user = "$sdk.user.UserInteractor"
    private val devices = "$sdk.device.AlarmDeviceInteractor"

    @Before
    fun startTheAppAndPointItAtTheStandIn() {
        host.start()
        // Sets the API and websocket URLs and the client credentials to the server's before any
        // test call, so later use cases talk to it.
        ok("$sdk.config.ConfigInteractor", "SetConfigUseCase",
            """{"apiUrl":"${server.url}","wsApiUrl":"${server.wsUrl}","clientId":"${server.clientId}","clientSecret":"${server.clientSecret}"}""")
    }

    @After
    fun stopTheStandIn() {
        // Stops the host first, then the server started for this instance.
        host.stop()
        server.stop()
    }

    private fun call(channel: String, method: String, json: String? = null) = host.call(channel, method, json)
    private fun ok(channel: String, method: String, json: String? = null): String {
        // A null answer, or one with more than one element such as an error, fails here with the
        // method name and the whole answer in the message.
        val answer = call(channel, method, json)
        assertEquals("$method: $answer", 1, answer?.size)
        return answer!!.single() as String
    }
    /**
     * Runs in order: register, then log in, then register a device; device calls need the session,
     * as the NoApiKeyException after logout shows.
     */
    private fun signInWithCar(): Long {
        ok(user, "UserRegisterUseCase", """{"email":"ann@example.org","password":"pw","name":"Ann","lastName":"Lee","middleName":null,"lang":"en"}""")
        ok(user, "UserLoginUseCase", login("pw"))
        ok(devices, "RegisterDeviceUseCase", """{"login":"unit","password":"1234","name":"Car"}""")
        // The list must hold exactly one device, because single throws otherwise; its "id" field
        // is read as a Long.
        return Json.parseToJsonElement(ok(devices, "DevicesListUseCase", "{}")).jsonArray.single().jsonObject["id"]!!.jsonPrimitive.long
    }
    /** What the car or the server's own site tells the stand-in, with the app's token. */
    private fun standIn(path: String, json: String): String {
        // The token answer is a JSON string primitive, so content gives it without quotes.
        val token = Json.parseToJsonElement(ok(user, "GetTokenUseCase")).jsonPrimitive.content
        // Uses & when the path already has a query, ? otherwise: "geozone" gives
        // .../standin/geozone?access_token=T, and "state?id=5" gives
        // .../standin/state?id=5&access_token=T.
        val url = "${server.url}/standin/$path${if ('?' in path) "&" else "?"}access_token=$token"
        // Posts the JSON body synchronously and returns the body text; use closes the response.
        return OkHttpClient().newCall(Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }
    }
    /**
     * Only "pw" matches the password given at registration, so login("bad") must fail.
     */
    private fun login(password: String) =
        """{"login":"ann@example.org","password":"$password","utcOffset":180,"model":"phone","appVersion":"1.0","phoneType":"GMS","lang":"en"}"""

    @Test
    fun configAndTheUsersJobsAndTheErrorsAfterSignOut() {
        // The config read back must still carry the URL set in @Before.
        assertTrue(ok("$sdk.config.ConfigInteractor", "GetConfigUseCase").contains(server.url))
        // Listening on the errors channel first lets the later NoApiKeyException reach printed as
        // an event-error line.
        host.listen("ru.mimeren.pro/errors", null)
        ok(user, "UserRegisterUseCase", """{"email":"ann@example.org","password":"pw","name":"Ann","lastName":"Lee","middleName":null,"lang":"en"}""")
        // The bad password gives an error answer, and its message at index 1 is checked.
        assertEquals("Wrong login or password", call(user, "UserLoginUseCase", login("bad"))!![1])
        ok(user, "UserResetPasswordUseCase", """{"email":"ann@example.org"}""")
        ok(user, "UserLoginUseCase", login("pw"))
        // A token encoded as a JSON string counts its two quotes, so a length over 2 means the
        // token is not empty.
        assertTrue(ok(user, "GetTokenUseCase").length > 2)
        // Both updates answer JSON true.
        assertEquals("true", ok(user, "UpdatePushTokenUseCase", """{"token":"push-1"}"""))
        assertEquals("true", ok(user, "UpdateLangUseCase", """{"lang":"ru"}"""))
        ok(user, "SyncDataUseCase", "{}")
        // An unknown method answers nothing, which reaches Dart as not-implemented.
        assertNull(call(user, "NoSuchUseCase"))

        ok(user, "UserLogoutUseCase")
        // After logout, device calls fail with NoApiKeyException at index 0.
        assertEquals("NoApiKeyException", call(devices, "DevicesListUseCase", "{}")!![0])
        // The same failure is also sent on the errors channel.
        assertTrue(printed.toString(), printed.any { it.startsWith("event-error ru.mimeren.pro/errors: NoApiKeyException") })
    }

    @Test
    fun aCarIsAddedRenamedCommandedLocatedChosenAndRemoved() {
        val car = signInWithCar()
        ok(devices, "UpdateDeviceUseCase", """{"deviceId":$car,"name":"Van"}""")
        assertTrue(ok(devices, "DevicesListUseCase", "{}").contains("\"Van\""))
        ok(devices, "DeviceCommandUseCase", """{"deviceId":$car,"commandCode":1}""")
        // The answer must contain the coordinates printed with five decimals: 55.75 becomes
        // 55.75000.
        assertTrue(ok(devices, "GeocodeUseCase", """{"lat":55.75,"lon":37.5,"lang":"en"}""").contains("55.75000, 37.50000"))
        ok(devices, "SetCurrentDeviceUseCase", """{"deviceId":$car,"deviceName":"Van"}""")
        assertTrue(ok(devices, "GetCurrentDeviceUseCase", "{}").contains("\"Van\""))
        // Only the single-element answer is checked here.
        ok(devices, "GetLastDeviceStateUseCase", """{"deviceId":$car}""")
        ok(devices, "RemoveDeviceUseCase", """{"deviceId":$car}""")
        // Once the device is removed, the list is the empty JSON array.
        assertEquals("[]", ok(devices, "DevicesListUseCase", "{}"))
    }

    @Test
    fun historySettingsProfileAndStrings() {
        val car = signInWithCar()
        // A newly registered device has no history yet.
        assertEquals("[]", ok("$sdk.history.HistoryInteractor", "LoadHistoryUseCase", """{"deviceId":$car,"limit":10,"resetToFirst":true}"""))
        // The trackId reuses the car's id; only the success is checked.
        ok("$sdk.history.HistoryInteractor", "GetTrackUseCase", """{"deviceId":$car,"trackId":$car}""")
        // The geozone is created through the server's own path; its id element goes into the next
        // request as it stands.
        val zone = Json.parseToJsonElement(standIn("geozone", """{"name":"Home","type":"circle","radius":100}""")).jsonObject["id"]
        assertTrue(ok("$sdk.history.HistoryInteractor", "GeoFenceUseCase", """{"id":$zone}""").contains("\"Home\""))
        ok("$sdk.settings.SettingsInteractor", "SaveAlarmSettingsUseCase", """{"settings":{"utcOffset":180},"deviceId":$car}""")
        // The utcOffset saved just before must be read back.
        assertTrue(ok("$sdk.settings.SettingsInteractor", "LoadAlarmSettingsUseCase", """{"deviceId":$car}""").contains("\"utcOffset\":180"))
        assertTrue(ok("$sdk.profile.ProfileInteractor", "LoadProfileUseCase", "{}").contains("\"Ann\""))
        val strings = "$sdk.resources.ResourcesInteractor"
        // The same dictionary is read in two languages, and each answer must hold that language's
        // text.
        assertTrue(ok(strings, "GetStringsUseCase", """{"lang":"ru","dictionaryName":"commands"}""").contains("Постановка на охрану"))
        assertTrue(ok(strings, "GetStringsUseCase", """{"lang":"en","dictionaryName":"commands"}""").contains("\"Arm\""))
        ok("$sdk.profile.ProfileInteractor", "DeleteProfileUseCase", "{}")
        // After the profile is deleted, logging in again gives a three-element error answer, not
        // the single element of a success.
        assertEquals(3, call(user, "UserLoginUseCase", login("pw"))!!.size)
    }

    @Test
    fun stateListeningReceivesWhatTheCarReports() {
        val car = signInWithCar()
        // The three stream listeners are registered first, so they are in place when the report
        // arrives.
        listOf("AlarmStatusUseCase", "DeviceEventUseCase", "TrackPointsUseCase").forEach { host.listen("$devices/$it", "{}") }
        host.listen("$devices/StateStartListenUseCase", """{"deviceId":$car}""")
        // Gives the host time to run before the CONNECTED event is looked for.
        host.handle("wait 1500")
        assertTrue(printed.toString(), printed.any { it == "event $devices/StateStartListenUseCase: \"CONNECTED\"" })
        // Reports a state for this car through the server's own path, with the car's id in the
        // query.
        standIn("state?id=$car", """{"online_mode":1,"x":55.75,"y":37.5,"speed":130,"eventid1":3}""")
        host.handle("wait 1500")
        // Each of the three listeners must have printed at least one event after the report.
        listOf("AlarmStatusUseCase", "DeviceEventUseCase", "TrackPointsUseCase").forEach { method ->
            assertTrue("$method: $printed", printed.any { it.startsWith("event $devices/$method: ") })
        }
    }
}

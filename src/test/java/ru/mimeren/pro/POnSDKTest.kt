/*
 * Drives POnSDK's interactors end to end over HTTP against a local ApiServer. Before each test the
 * app is started through Host, and the SDK, built with fixed endpoints and credentials, is pointed
 * at the server's URLs and client credentials by its own set-config use case; the server stops
 * after each test. Helpers sign in with one registered car and post JSON to the server as a car or
 * the server's site would report it, and tests then read the effects back through use cases.
 * value() unwraps a Success, so any error response fails the test through a cast exception.
 */
package ru.mimeren.pro

import api.standin.ApiServer
import flutter.host.Host
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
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
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState
import ru.mimeren.pro.domain.ineractors.config.set.Config
import ru.mimeren.pro.domain.ineractors.config.set.SetConfigRequest
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandRequest
import ru.mimeren.pro.domain.ineractors.device.current.GetCurrentDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.current.SetCurrentDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.list.DevicesListRequest
import ru.mimeren.pro.domain.ineractors.device.register.RegisterDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.remove.RemoveDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.status.GetLastDeviceStateRequest
import ru.mimeren.pro.domain.ineractors.device.update.UpdateDeviceRequest
import ru.mimeren.pro.domain.ineractors.geocode.GeocodeRequest
import ru.mimeren.pro.domain.ineractors.history.geofence.GetGeofenceRequest
import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryRequest
import ru.mimeren.pro.domain.ineractors.history.track.GetTrackRequest
import ru.mimeren.pro.domain.ineractors.resources.strings.GetStringsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsRequest
import ru.mimeren.pro.domain.ineractors.state.StateRequest
import ru.mimeren.pro.domain.ineractors.user.lang.UpdateLangRequest
import ru.mimeren.pro.domain.ineractors.user.login.PhoneType
import ru.mimeren.pro.domain.ineractors.user.login.UserLoginRequest
import ru.mimeren.pro.domain.ineractors.user.push.UpdatePushTokenRequest
import ru.mimeren.pro.domain.ineractors.user.register.UserRegisterRequest
import ru.mimeren.pro.domain.ineractors.user.reset.UserResetPasswordRequest
import ru.mimeren.pro.utils.NoApiKeyException

/** The SDK's jobs through POnSDK, as the app builds it, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class POnSDKTest {
    /**
     * Started when the test instance is built; JUnit builds one instance per test method, so each
     * test gets a fresh server.
     */
    private val server = ApiServer().start()
    private lateinit var sdk: POnSDK

    @Before
    fun pointTheSdkAtTheStandIn() = runBlocking {
        Host {}.start() // the app starts: AppContextProvider and the resources' initializer run
        // Built as ApiPlugin builds it, then pointed at the stand-in by its own setting.
        sdk = POnSDK("http://api.invalid", "ws://api.invalid/ws", "YOUR_APP_ID", "YOUR_API_SECRET")
        // Setup asserts that the config was accepted, so a rejected config fails every test before
        // its body runs.
        val config = SetConfigRequest(server.url, server.wsUrl, server.clientId, server.clientSecret)
        assertTrue(sdk.configInteractor.getSetConfigUseCase().execute(config) is Response.Success)
    }

    @After
    fun stopTheServer() = server.stop()

    /**
     * An Error response ends the test with a ClassCastException instead of a value.
     */
    private fun <T> Response<T>.value() = (this as Response.Success<T>).value

    /**
     * The default password matches the one signInWithCar and the first test register with, so any
     * other password gives a failed sign-in.
     */
    private suspend fun signIn(password: String = "pw") = sdk.userInteractor.userLoginUseCase.execute(
        UserLoginRequest("ann@example.org", password, 180, "phone", "1.0", "m1", PhoneType.GMS, "en"))

    /**
     * Registers an account, signs in, registers one device and returns the id of the only device
     * listed; every step is unwrapped, and single() fails unless exactly one device comes back.
     */
    private suspend fun signInWithCar(): Long {
        val user = sdk.userInteractor
        user.userRegisterUseCase.execute(UserRegisterRequest("ann@example.org", "pw", "Ann", "Lee", "Mary", "en")).value()
        signIn().value()
        sdk.alarmDeviceInteractor.getRegisterDeviceUseCase().execute(RegisterDeviceRequest("unit", "1234", "Car")).value()
        return sdk.alarmDeviceInteractor.getDevicesListUseCase().execute(DevicesListRequest()).value().single().id
    }

    /** What the car (a state, position or event) or the server's own site (a geozone) tells the stand-in. */
    private fun standIn(path: String, json: String): String {
        // Read in a blocking call because the helper is not suspending; the session's token
        // authorises the post.
        val token = runBlocking { sdk.userInteractor.tokenUseCase.execute() }.value()
        // The token joins an existing query with '&' and otherwise starts one: "state?id=5" ends
        // in "state?id=5&access_token=T", and "geozone" ends in "geozone?access_token=T".
        val url = "${server.url}/standin/$path${if ('?' in path) "&" else "?"}access_token=$token"
        // Posts the JSON synchronously and returns the reply body as a string; use closes the
        // response.
        return OkHttpClient().newCall(Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }
    }

    private fun report(car: Long, json: String) = standIn("state?id=$car", json)

    /**
     * Covers the config read-back, a refused wrong password with the server's message, password
     * reset for a known account only, a push token held until sign-in, a language change, and
     * sign-out dropping the token so that device calls fail.
     */
    @Test
    fun aUserRegistersSignsInSyncsAndSignsOut() = runBlocking {
        val user = sdk.userInteractor
        assertEquals(Config(server.url, server.wsUrl, server.clientId, server.clientSecret),
            sdk.configInteractor.getGetConfigUseCase().execute().value())
        user.userRegisterUseCase.execute(UserRegisterRequest("ann@example.org", "pw", "Ann", "Lee", null, "en")).value()
        assertEquals("Wrong login or password", (signIn("bad") as Response.Error).message)
        assertTrue(user.userResetPasswordUseCase.execute(UserResetPasswordRequest("ann@example.org")) is Response.Success)
        assertTrue(user.userResetPasswordUseCase.execute(UserResetPasswordRequest("bob@example.org")) is Response.Error)
        // Not signed in yet: the server refuses the push token, which stays to be synced at sign-in.
        assertEquals(false, user.updatePushTokenUseCase.execute(UpdatePushTokenRequest("push-1")).value())
        signIn().value()
        val token = user.tokenUseCase.execute().value()
        // Reads the contacts directly with the session token to find the push token that the SDK
        // sent at sign-in.
        val contacts = OkHttpClient().newCall(Request.Builder().url("${server.url}/api/contacts?access_token=$token").build())
            .execute().use { it.body!!.string() }
        assertTrue(contacts, "push-1" in contacts)
        assertEquals(true, user.updateLangUseCase.execute(UpdateLangRequest("ru")).value())
        assertEquals("ru", user.currentLangUseCase.execute().value())

        user.userLogoutUseCase.execute().value()
        assertNull(user.tokenUseCase.execute().value())
        val devices = sdk.alarmDeviceInteractor.getDevicesListUseCase().execute(DevicesListRequest())
        // With no token left, the device list answers NoApiKeyException.
        assertTrue((devices as Response.Error).exception is NoApiKeyException)
    }

    /**
     * Sign-out clears the stored token even when the server cannot be reached.
     */
    @Test
    fun signingOutWhileTheServerIsDownStillForgetsTheSession() = runBlocking {
        signInWithCar()
        server.stop()
        // The result is not unwrapped: with the server down it may be an error, and only the token
        // afterwards is checked.
        sdk.userInteractor.userLogoutUseCase.execute()
        assertNull(sdk.userInteractor.tokenUseCase.execute().value())
    }

    @Test
    fun aCarIsAddedListedWithItsStateRenamedLocatedChosenAndRemoved() = runBlocking {
        val car = signInWithCar()
        val devices = sdk.alarmDeviceInteractor
        // The reported flags show up in the device list as online and moving.
        report(car, """{"online":1,"move":1}""")
        devices.getUpdateDeviceUseCase().execute(UpdateDeviceRequest(car, "Van")).value()
        val listed = devices.getDevicesListUseCase().execute(DevicesListRequest()).value().single()
        assertEquals(listOf("Van", true, true), listOf(listed.name, listed.online, listed.moving))
        // The coordinates 55.75 and 37.5 come back as the address, each with five decimals.
        assertEquals("55.75000, 37.50000", devices.getGeocodeUseCase().execute(GeocodeRequest(55.75, 37.5, "en")).value().address)

        devices.setCurrentDeviceUseCase().execute(SetCurrentDeviceRequest(car, "Van")).value()
        val current = devices.getCurrentDeviceUseCase().execute(GetCurrentDeviceRequest()).value()
        assertEquals(listOf(car, "Van"), listOf(current!!.id, current.name))
        // The current-device flow's first emission equals what the plain get returned.
        assertEquals(current, devices.getCurrentDeviceFlowUseCase().execute().first().value())

        devices.getRemoveDeviceUseCase().execute(RemoveDeviceRequest(car)).value()
        assertEquals(0, devices.getDevicesListUseCase().execute(DevicesListRequest()).value().size)
    }

    /**
     * Two events are reported a second apart. With true only "Disarming" comes back; with false
     * both come back, "Disarming" first.
     */
    @Test
    fun theFeedComesInPagesWithLocalizedTitlesTheTrackHoldsThePositionsAndAGeozoneIsRead() = runBlocking {
        val car = signInWithCar()
        report(car, """{"eventid1":1,"x":55.75,"y":37.5}""")
        Thread.sleep(1100) // the feed pages by the server's time in seconds
        report(car, """{"eventid1":2,"x":55.76,"y":37.5}""")
        val history = sdk.historyInteractor.loadHistoryUseCase
        val first = history.execute(LoadHistoryRequest(car, 1, true)).value()
        assertEquals(listOf("Disarming"), first.map { (it as DeviceEvent).title })
        val both = history.execute(LoadHistoryRequest(car, 1, false)).value()
        assertEquals(listOf("Disarming", "Arming"), both.map { (it as DeviceEvent).title })

        // The request passes the car id twice, and the two reported positions give two track
        // points.
        val track = sdk.historyInteractor.getTrackUseCase.execute(GetTrackRequest(car, car)).value()
        assertEquals(2, track.points!!.size)
        // Creates a geozone on the server, reads its id from the JSON reply and loads the zone
        // back by that id.
        val zone = Json.parseToJsonElement(standIn("geozone", """{"name":"Home","type":"circle","radius":100}""")).jsonObject
        val fence = sdk.historyInteractor.geoFenceUseCase.execute(GetGeofenceRequest(zone["id"]!!.jsonPrimitive.long)).value()
        assertEquals(listOf("Home", 100), listOf(fence.name, fence.radius))
    }

    @Test
    fun savedAlarmSettingsAreReadBack() = runBlocking {
        val car = signInWithCar()
        val settings = sdk.settingsDeviceInteractor
        // The save waits until the server's settings time changes.
        settings.saveAlarmSettingsUseCase.execute(SaveAlarmSettingsRequest(AlarmSettings(utcOffset = 180), car)).value()
        assertEquals(180, settings.loadAlarmSettingsUseCase.execute(LoadAlarmSettingsRequest(car)).value().utcOffset)
    }

    @Test
    fun theProfileHoldsTheRegisteredNamesAndMainContactUntilTheAccountIsDeleted() = runBlocking {
        signInWithCar()
        val profile = sdk.profileInteractor
        val loaded = profile.loadProfileUseCase.execute(EmptyRequest()).value()
        // The three names come back in the order they were registered, and the contact email is
        // the sign-in email.
        assertEquals(listOf("Ann", "Lee", "Mary", "ann@example.org"),
            listOf(loaded.name, loaded.lastName, loaded.secondName, loaded.contactEmail))
        profile.deleteProfileUseCase.execute(EmptyRequest()).value()
        // Once the account is deleted, the same credentials no longer sign in.
        assertTrue(signIn() is Response.Error)
    }

    @Test
    fun commandTitlesComeInEnglishAndRussian() = runBlocking {
        val strings = sdk.resourcesInteractor.getGetStringsUseCase()
        assertEquals("Arm", strings.execute(GetStringsRequest("en", "commands")).value()["command_1_title"])
        assertEquals("Постановка на охрану", strings.execute(GetStringsRequest("ru", "commands")).value()["command_1_title"])
    }

    @Test
    fun listeningHearsTheCarsStatusEventsTrackAndCommandResults() = runBlocking {
        val car = signInWithCar()
        val devices = sdk.alarmDeviceInteractor
        // Unlimited, so the collector's send never suspends and no state is lost while the test
        // waits.
        val connection = Channel<StateConnectionState>(Channel.UNLIMITED)
        // Each state is unwrapped, so an error response ends the collection with an exception.
        val listening = launch(Dispatchers.IO) {
            devices.getStateStartListenUseCase().execute(StateRequest(car)).collect { connection.send(it.value()) }
        }
        // Discards states until CONNECTED arrives, and fails after five seconds.
        withTimeout(5000) { while (connection.receive() != StateConnectionState.CONNECTED) Unit }
        // UNDISPATCHED runs each collection at once up to its first suspension, so both
        // subscribers are waiting before the blocking report and command below; a default start
        // would begin only once runBlocking's thread is free.
        val event = async(start = CoroutineStart.UNDISPATCHED) { devices.getDeviceEventUseCase().execute(EmptyRequest()).first() }
        val result = async(start = CoroutineStart.UNDISPATCHED) { devices.getDeviceCommandResultUseCase().execute(EmptyRequest()).first() }
        // The speed 130 is read back as 130f on the track point, and eventid1 3 yields the "Alarm"
        // event.
        report(car, """{"online_mode":1,"x":55.75,"y":37.5,"speed":130,"eventid1":3}""")
        // Command 1 comes back as a result titled "Arm", the same text the strings hold for
        // command_1_title.
        devices.getDeviceCommandUseCase().execute(DeviceCommandRequest(car, 1)).value()
        withTimeout(5000) {
            assertEquals(listOf(1, "Arm"), result.await().value().let { listOf(it.command, it.title) })
            assertEquals("Alarm", (event.await().value() as DeviceEvent).title)
            assertEquals(130f, devices.getTrackPointsUseCase().execute(EmptyRequest()).first().value().single().speed)
            // Drops statuses until one reports ONLINE.
            devices.getAlarmStatusUseCase().execute(EmptyRequest()).first { it.value().deviceOnlineStatus == OnlineStatus.ONLINE }
        }
        assertEquals(OnlineStatus.ONLINE,
            devices.getLastDeviceStateUseCase().execute(GetLastDeviceStateRequest(car)).value()!!.deviceOnlineStatus)
        // The collector is a child of runBlocking, so without this cancel the test would never
        // return.
        listening.cancel()
    }
}

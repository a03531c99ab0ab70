/*
 * Drives the app's Flutter-facing interactors through a Host that records every line it prints,
 * against a local API server and the alarm unit that the Host exposes. Before each test, the host
 * is started and the server's URLs and client credentials are sent through the config use case.
 * Method calls go through ok(), which demands a one-element answer. Streams are started with
 * listen, advanced by handing "wait" commands to handle, and read back by filtering the printed
 * lines for one channel. The three tests cover Bluetooth scanning, status and commands; Bluetooth
 * settings and history; and the same mixed calls over the network.
 */
package ru.mimeren.pro.flutter

import api.standin.ApiServer
import flutter.host.Host
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mixed network/Bluetooth channels, from the app's start, with the alarm unit stand-in in range. */
@RunWith(RobolectricTestRunner::class)
class MixedChannelsTest {
    private val server = ApiServer().start()
    /**
     * Every line the Host prints lands here in order; events() and the failure messages read from
     * it.
     */
    private val printed = mutableListOf<String>()
    private val host = Host { printed += it }
    /**
     * Channel names are class paths of the interactors. For listen they are joined to the use-case
     * name with a slash; for call the use-case name is passed separately.
     */
    private val mixed = "ru.mimeren.pro.flutter.domain.interactors"
    private val state = "$mixed.state.MixedStateInteractor"
    private val command = "$mixed.device.MixedAlarmDeviceInteractor"
    private val settings = "$mixed.settings.MixedSettingsInteractor"
    private val unitDevices = "ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor"

    @Before
    fun startTheAppNearTheUnit() {
        host.start()
        // Config goes first: it points the app at the server's URL, its websocket URL and the
        // client credentials that the network calls below rely on.
        ok("ru.mimeren.pro.domain.ineractors.config.ConfigInteractor", "SetConfigUseCase",
            """{"apiUrl":"${server.url}","wsApiUrl":"${server.wsUrl}","clientId":"${server.clientId}","clientSecret":"${server.clientSecret}"}""")
    }

    @After
    fun stopTheStandIn() {
        host.stop()
        server.stop()
    }

    private fun ok(channel: String, method: String, json: String? = null): String {
        val answer = host.call(channel, method, json)
        // A one-element answer counts as success. The message names the method and the whole
        // answer, so a failure shows what came back.
        assertEquals("$method: $answer", 1, answer?.size)
        return answer!!.single() as String
    }

    /**
     * Keeps the payload after the first ": " of lines printed as "event <channel>: ...". The
     * trailing colon and space keep apart a channel whose name is a prefix of another.
     */
    private fun events(channel: String) = printed.filter { it.startsWith("event $channel: ") }.map { it.substringAfter(": ") }

    private fun listenOverBluetooth() {
        host.listen("$state/MixedStateStartListenUseCase", """{"deviceUUID":"${host.alarmUnit.address}","type":"BLUETOOTH"}""")
        listOf("MixedAlarmStatusUseCase", "MixedDeviceCommandResultUseCase").forEach { host.listen("$state/$it", "{}") }
        var waited = 0
        // Hands "wait 50" to the host until the start-listen stream has reported "CONNECTED". It
        // gives up silently after 200 rounds; the tests then assert on the events themselves.
        while ("\"CONNECTED\"" !in events("$state/MixedStateStartListenUseCase") && waited++ < 200) host.handle("wait 50")
    }

    @Test
    fun scanListenAndCommandOverBluetooth() {
        // No session yet: the command fails with the error that the code raises.
        assertEquals(3, host.call(command, "MixedDeviceCommandUseCase", """{"commandCode":1,"params":null}""")!!.size)

        val scan = "ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor/ScanBluetoothDevicesUseCase"
        // A malformed request ends the scan with the handler's own empty error code.
        host.listen(scan, "{")
        host.handle("wait 500")
        assertTrue(printed.toString(), printed.any { it.startsWith("event-error $scan:  ") })
        host.listen(scan, null)
        host.handle("wait 1000")
        // A scan with no request body must report the unit by its address.
        assertTrue(printed.toString(), events(scan).any { host.alarmUnit.address in it })
        // Cancels the scan stream before the unit is listened to.
        host.handle("cancel $scan")

        listenOverBluetooth()
        // The connection stream must report exactly two states, disconnected first, with nothing
        // after them.
        assertEquals(listOf("\"DISCONNECTED\"", "\"CONNECTED\""), events("$state/MixedStateStartListenUseCase"))
        host.handle("wait 1500")
        assertTrue(printed.toString(), events("$state/MixedAlarmStatusUseCase").any { "\"deviceOnlineStatus\":\"ONLINE\"" in it })
        ok(command, "MixedDeviceCommandUseCase", """{"commandCode":1,"params":null}""")
        host.handle("wait 500")
        // Command code 1 comes back as a result titled "Arm".
        assertTrue(printed.toString(), events("$state/MixedDeviceCommandResultUseCase").any { "\"title\":\"Arm\"" in it })
    }

    @Test
    fun settingsHistoryAndProgrammingModeOverBluetooth() {
        listenOverBluetooth()
        val loaded = Json.parseToJsonElement(ok(settings, "MixedLoadAlarmSettingsUseCase", "{}")).jsonObject
        // The shock sensor's warning level goes up to 5.
        val sensors = loaded["sensorsSettings"]!!.jsonObject
        // Adding a pair to a JsonObject's map replaces that key. So only warningLevel changes,
        // while the sensor's other fields and the rest of the loaded settings go back as read.
        val shock = JsonObject(sensors["shockSensor"]!!.jsonObject + ("warningLevel" to JsonPrimitive(5)))
        val changed = JsonObject(loaded + ("sensorsSettings" to JsonObject(sensors + ("shockSensor" to shock))))
        ok(settings, "MixedSaveAlarmSettingsUseCase", """{"settings":$changed}""")
        val reread = Json.parseToJsonElement(ok(settings, "MixedLoadAlarmSettingsUseCase", "{}")).jsonObject
        // A fresh load after saving must show the new level, so the value went through the save
        // and came back from the load, not from the edited object.
        assertEquals(JsonPrimitive(5), reread["sensorsSettings"]!!.jsonObject["shockSensor"]!!.jsonObject["warningLevel"])

        val history = "$mixed.history.BluetoothHistoryInteractor/BluetoothHistoryUseCase"
        host.listen(history, "{}")
        host.handle("wait 2000")
        assertTrue(printed.toString(), events(history).isNotEmpty())
        // These calls use the device interactor's own channel rather than the mixed ones, and each
        // needs only a one-element answer.
        ok(unitDevices, "RequestPreviousEventsUseCase", """{"count":1}""")
        ok(unitDevices, "ExitProgramModeUseCase", "{}")
    }

    @Test
    fun theSameMixedCallsOverTheNetworkGoToTheApiServer() {
        val user = "ru.mimeren.pro.domain.ineractors.user.UserInteractor"
        ok(user, "UserRegisterUseCase", """{"email":"ann@example.org","password":"pw","name":"Ann","lastName":"Lee","middleName":null,"lang":"en"}""")
        ok(user, "UserLoginUseCase", """{"login":"ann@example.org","password":"pw","utcOffset":180,"model":"phone","appVersion":"1.0","phoneType":"GMS","lang":"en"}""")
        ok("ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor", "RegisterDeviceUseCase", """{"login":"unit","password":"1234","name":"Car"}""")
        // Asks for device 1 over the network, after one device has been registered on this test's
        // fresh server.
        host.listen("$state/MixedStateStartListenUseCase", """{"deviceId":1,"type":"NETWORK"}""")
        host.listen("$state/MixedDeviceCommandResultUseCase", "{}")
        host.handle("wait 1500")
        assertTrue(printed.toString(), "\"CONNECTED\"" in events("$state/MixedStateStartListenUseCase"))
        ok(command, "MixedDeviceCommandUseCase", """{"commandCode":1,"params":null}""")
        host.handle("wait 1500")
        // The API server stand-in answers the command on its websocket.
        assertTrue(printed.toString(), events("$state/MixedDeviceCommandResultUseCase").any { "\"command\":1" in it })
        // Cancels the network stream before the host and the server are stopped.
        host.handle("cancel $state/MixedStateStartListenUseCase")
    }
}

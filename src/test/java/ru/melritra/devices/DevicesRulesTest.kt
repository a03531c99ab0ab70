/*
 * Runs the alarm-device interactor from MelriTraDevicesModule against a PandoraDeviceSession whose
 * elements are java.lang.reflect.Proxy objects built by fake. Most tests store a session from
 * session() in a fresh PandoraDeviceSessionStorage, call use cases and check the Response they
 * return. Meanwhile the proxies append what reached the unit to the shared sent log, which tests
 * filter afterwards to check which calls happened and in what order. The last test instead feeds a
 * real AlarmDeviceControlProtocol one telemetry value on its own coroutine scope.
 */
package ru.melritra.devices

import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.melritra.common.alarmDevice.ActivateProgrammingModeCommand
import ru.melritra.common.alarmDevice.AlarmCpuCommandCode
import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.common.alarmDevice.UcrControlCommandResponse
import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.common.core.resources.ResourcesInitializer
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.invoke
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.model.device.PcBaseDeviceInformation
import ru.melritra.common.pcbase.model.device.PcBaseDeviceOperationMode
import ru.melritra.common.pcbase.model.peripheral.PcBaseDeviceType
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.alarmDevice.state.status.AlarmZoneStatus
import ru.melritra.devices.domain.alarmDevice.state.status.SensorStatus
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.SessionKey
import ru.melritra.devices.domain.deviceSession.elements.AlarmDeviceControlProtocol
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.deviceSession.elements.PcBase
import ru.melritra.devices.domain.errors.CannotExecuteByCurrentConnectionType
import ru.melritra.devices.domain.errors.DeviceSessionNotFoundException
import ru.melritra.devices.domain.errors.IncorrectServicePinException
import ru.melritra.devices.domain.errors.PldFileParsingException
import ru.melritra.devices.domain.errors.SetProgramModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus

/**
 * Every tag gets the same fixed flags and values, so only the id and the type set one tag apart
 * from another.
 */
private fun tag(id: Int) = PcBaseDynamicDevice(id, PcBaseDeviceType.TAG_760, true, true, 31, 20)

/** Answers each call by method name; unanswered calls give false or Unit. */
private inline fun <reified T> fake(noinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args?.toList().orEmpty()) ?: if (method.returnType == java.lang.Boolean.TYPE) false else Unit
    } as T

/**
 * The rules beneath the device jobs, on a session whose elements answer as the unit would: the
 * programming-mode answer byte, the operation mode, and a log of what was sent.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesRulesTest {
    /**
     * Log shared by every fake that session() builds: "pin" plus the pin for each programming-mode
     * command, every PcBase protocol method name, and each connection-manager call as its name and
     * argument list. JUnit makes a new instance for each test method, so the log starts empty in
     * every test but spans all sessions built within one test.
     */
    private val sent = mutableListOf<String>()

    /**
     * pinAnswer is the byte the unit returns to a programming-mode command, and mode is the
     * operation mode that readDeviceInformation reports; tests steer the pin and firmware paths
     * through these two values.
     */
    private fun session(type: ConnectionType, pinAnswer: Byte = 0, mode: PcBaseDeviceOperationMode = PcBaseDeviceOperationMode.MAIN): PandoraDeviceSession {
        // Only sendUcrCommand is answered: it logs the pin of the ActivateProgrammingModeCommand
        // passed as its first argument, then returns pinAnswer.
        val device = fake<PandoraCpuAlarmDevice> { name, args ->
            if (name == "sendUcrCommand") UcrControlCommandResponse(1, AlarmCpuCommandCode.ACTIVATE_PROGRAMMING_MODE, pinAnswer)
                .also { sent += "pin " + (args[0] as ActivateProgrammingModeCommand).pin } else null
        }
        // The name is logged before the answer is chosen, so calls the fake leaves unanswered
        // still show up in sent.
        val protocol = fake<PcBaseProtocol> { name, _ ->
            sent += name
            when (name) {
                "readDeviceInformation" -> Response.Success(PcBaseDeviceInformation("unit", "1.0", 7, 1, mode, false))
                "writeSettings" -> Response.Success(Unit)
                "readDynamicDevices" -> Response.Success(listOf(tag(1), tag(2), PcBaseDynamicDevice(3, PcBaseDeviceType.RELAY_BTR_101, true, false, 124, 20)))
                else -> null
            }
        }
        // The control protocol hands out the device and an empty DeviceState flow, PcBase hands
        // out the protocol, and the connection manager logs every call and answers none.
        val elements = mapOf<SessionKey<*>, Any>(
            AlarmDeviceControlProtocol.Key to fake<AlarmDeviceControlProtocol> { name, _ ->
                when (name) { "getPandoraCpuAlarmDevice" -> device; "getDeviceState" -> MutableStateFlow(DeviceState.getEmpty()); else -> null }
            },
            PcBase.Key to fake<PcBase> { name, _ -> if (name == "getProtocol") protocol else null },
            DeviceConnectionManager.Key to fake<DeviceConnectionManager> { name, args -> null.also { sent += "$name $args" } },
        )
        // getConnectionType answers with the given type, and get answers with the element stored
        // under its first argument; the proxied interface comes from the declared return type
        // through fake's reified parameter.
        return fake { name, args -> when (name) { "getConnectionType" -> type; "get" -> elements[args[0]]; else -> null } }
    }

    /**
     * With no stored session a use case fails with DeviceSessionNotFoundException. A USB session
     * lets the connection type be read but refuses the rate boost and the telemetry stream, while
     * a Bluetooth session lets the boost succeed.
     */
    @Test
    fun theUseCaseBasesRunOnlyOnASessionOfAConnectionTypeTheyAccept() = runBlocking {
        val storage = PandoraDeviceSessionStorage()
        val interactor = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        assertTrue((interactor.syncTimeUseCase() as Response.Error).exception is DeviceSessionNotFoundException)

        storage.setCurrentSession(session(ConnectionType.USB))
        assertEquals(Response.Success(ConnectionType.USB), interactor.getCurrentConnectionTypeUseCase())
        assertTrue((interactor.increaseConnectionRateUseCase() as Response.Error).exception is CannotExecuteByCurrentConnectionType)
        // single() also fails unless the flow completes after that one element, so the refusal
        // ends the telemetry stream.
        val stream = interactor.getDeviceTelemetryStateFlowUseCase().single() as Response.Error
        assertTrue(stream.exception is CannotExecuteByCurrentConnectionType)

        storage.setCurrentSession(session(ConnectionType.BLUETOOTH))
        // Replacing the USB session with a Bluetooth one is enough for the same use case to
        // succeed.
        assertEquals(Response.Success(Unit), interactor.increaseConnectionRateUseCase())
    }

    /**
     * An answer byte of 5 is reported as a wrong pin, -1 as a failure to enter programming mode,
     * and 0 lets the settings write go through.
     */
    @Test
    fun aJobInProgrammingModeRunsOnlyWhenTheUnitTakesTheServicePin() = runBlocking {
        val storage = PandoraDeviceSessionStorage()
        // The pin is stored under 7, the number readDeviceInformation reports, and 4321 is what
        // the unit is expected to receive.
        val interactor = MelriTraDevicesModule(storage, InMemoryPinStorageWith(7L to "4321")).createAlarmDeviceInteractor()
        val write = WriteAlarmDeviceSettingsRequest(AlarmDeviceSettings(ByteArray(4)))

        storage.setCurrentSession(session(ConnectionType.BLUETOOTH, pinAnswer = 5))
        assertTrue((interactor.writeAlarmDeviceSettingsUseCase(write) as Response.Error.Bluetooth).exception is IncorrectServicePinException)
        storage.setCurrentSession(session(ConnectionType.BLUETOOTH, pinAnswer = -1))
        assertTrue((interactor.writeAlarmDeviceSettingsUseCase(write) as Response.Error.Bluetooth).exception is SetProgramModeException)
        // Neither refused attempt reaches writeSettings, although both sessions log into the same
        // list.
        assertTrue("writeSettings" !in sent)

        storage.setCurrentSession(session(ConnectionType.BLUETOOTH, pinAnswer = 0))
        assertTrue(interactor.writeAlarmDeviceSettingsUseCase(write) is Response.Success)
        // There is one pin entry per attempt across the three sessions, and the only write follows
        // the third, so the pin is sent before the settings.
        assertEquals(listOf("pin 4321", "pin 4321", "pin 4321", "writeSettings"), sent.filter { it.startsWith("pin") || it == "writeSettings" })
    }

    /**
     * Names follow the type with a trailing space, and the relay gets no number although its id is
     * 3. Resources are initialized from the Robolectric application before the devices are read.
     */
    @Test
    fun peripheralDevicesAreNamedAfterTheirTypes() = runBlocking {
        val storage = PandoraDeviceSessionStorage()
        val interactor = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        storage.setCurrentSession(session(ConnectionType.BLUETOOTH))
        ResourcesInitializer().create(RuntimeEnvironment.getApplication())

        val devices = (interactor.readDynamicDevicesUseCase().first() as Response.Success).value
        assertEquals(listOf("Tag 1 ", "Tag 2 ", "Relay "), devices.map { it.name })
        // The relay was reported with the raw value 124, so its voltage comes back divided by ten.
        assertEquals(12.4f, devices[2].voltage)
    }

    /**
     * In BOOT_OLD mode a three-byte file cannot be parsed. The update flow emits only the
     * PldFileParsingException, boost mode is switched on and then off again around the attempt,
     * and writePldFirmware is never called.
     */
    @Test
    fun aFirmwareFileThatCannotBeOpenedEndsTheUpdateWithItsError() = runBlocking {
        val storage = PandoraDeviceSessionStorage()
        val interactor = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        storage.setCurrentSession(session(ConnectionType.BLUETOOTH, mode = PcBaseDeviceOperationMode.BOOT_OLD))

        val states = interactor.updateAlarmDeviceFirmwareFlowUseCase(UpdateFirmwareDataRequest("main.pld", ByteArray(3))).toList()
        assertTrue((states.single() as Response.Error).exception is PldFileParsingException)
        assertEquals(listOf("setBoostMode [true]", "setBoostMode [false]"), sent.filter { it.startsWith("setBoostMode") })
        assertTrue("writePldFirmware" !in sent)
    }

    @Test
    fun theSessionPublishesTelemetryAsDeviceState() = runBlocking {
        // The protocol's coroutines run on their own scope, which is cancelled once the state is
        // read so they don't outlive the test.
        val scope = CoroutineScope(Dispatchers.Default)
        // Built from the empty telemetry, so every field not set here keeps its empty value; the
        // front right door stays unset and is expected as CLOSE.
        val telemetry = AlarmDeviceTelemetry.empty.copy(deviceId = 42, isArmed = true, isFrontLeftDoorOpen = true, interiorTemperature = 21.toByte(), speed = 60.toShort(),
            isAdditionalSensorAlarmZoneEnabled = true, isAdditionalSensorTriggered = true)
        val protocol = AlarmDeviceControlProtocol(scope)
        protocol.initialize(fake { name, _ -> if (name == "getTelemetryFlow") MutableStateFlow<AlarmDeviceTelemetry?>(telemetry) else null })

        // first skips any earlier state until one carries device id 42, the state built from this
        // telemetry.
        val state = protocol.deviceState.first { it.deviceId == 42L }
        scope.cancel()
        assertEquals(SecurityStatus.ARMED, state.alarmDeviceState.securityStatus)
        assertEquals(AlarmZoneStatus.OPEN, state.carState.frontLeftDoor)
        assertEquals(AlarmZoneStatus.CLOSE, state.carState.frontRightDoor)
        // A triggered sensor in an armed zone reports the trigger.
        assertEquals(SensorStatus.ALARM_TRIGGERED, state.carState.additionalSensor)
        // The byte 21 becomes cabin temperature 21, and the short speed 60 becomes the float 60.
        assertEquals(21, state.carState.cabinTemp)
        assertEquals(60f, state.lastEvent.speed)
        assertEquals(telemetry.time, state.deviceTime)
    }
}

/** The app's in-memory pin storage holding the given pins. */
private fun InMemoryPinStorageWith(vararg pins: Pair<Long, String>) =
    ru.melritra.devices.repository.impl.InMemoryPinStorage().apply { pins.forEach { (id, pin) -> savePin(id, pin) } }

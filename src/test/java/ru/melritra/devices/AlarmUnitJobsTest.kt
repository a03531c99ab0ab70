/*
 * Runs the alarm device interactor against host.alarmUnit over the Bluetooth stack under
 * Robolectric. openUnitSession starts the host, scans, connects and stores a UnitSession. The
 * session adapts the connected BLE device into its connection manager and builds its CPU and PC
 * base elements once the link is up. Each test connects anew, calls use cases directly or through
 * the Flutter channel handlers, and checks the replies together with the unit's own state. Closing
 * the session after each test stops its polling.
 */
package ru.melritra.devices

import android.os.Looper
import flutter.host.Host
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.melritra.common.bluetooth.CoreBluetoothModule
import ru.melritra.common.bluetooth.protocol.BleConnectionParameters
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.invoke
import ru.melritra.devices.domain.alarmDevice.commands.ArmCommand
import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandResponse
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.alarmDevice.event.DeviceMainEventType
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.deviceSession.elements.AlarmDeviceControlProtocol
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.deviceSession.elements.PcBase
import ru.melritra.devices.domain.deviceSession.elements.connectionManager.DeviceConnectionManagerWrapper
import ru.melritra.devices.domain.deviceSession.impl.DefaultPandoraDeviceSession
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.PreviousEventsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandCodeRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandRequest
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus

/**
 * A device session on the unit the Bluetooth stack connected, as the Bluetooth control library
 * builds one: the link's states, and the CPU and PC base elements made once it is up.
 */
internal class UnitSession(ble: PandoraBleDevice, factory: BluetoothRepositoryFactory) :
    DefaultPandoraDeviceSession(ble.deviceUuid, factory.dispatcher) {
    override val connectionType = ConnectionType.BLUETOOTH
    /**
     * Built on sessionScope, so its work is bound to the session's lifetime.
     */
    private val cpu = AlarmDeviceControlProtocol(sessionScope)
    private val pcBase = PcBase()
    private val link = object : DeviceConnectionManager {
        override val key = DeviceConnectionManager.Key
        // States are mapped by name, so every BLE state name must exist in ConnectionState or
        // valueOf throws. Eager sharing tracks the state from creation, and it reads UNKNOWN until
        // the first BLE value arrives.
        override val connectionState = ble.connectionState.map { ConnectionState.valueOf(it.name) }
            .stateIn(sessionScope, SharingStarted.Eagerly, ConnectionState.UNKNOWN)
        override suspend fun connect() = ble.connect()
        override suspend fun disconnect() = ble.disconnect()
        override fun setBoostMode(enabled: Boolean) = ble.setBoostMode(enabled)
        override suspend fun close() = Unit
    }
    /**
     * The CPU device must be initialized before the PC base, because the PC base protocol is built
     * on cpu.pandoraCpuAlarmDevice. Each !! throws if the factory cannot build a device for this
     * BLE link.
     */
    override val deviceConnectionManager = DeviceConnectionManagerWrapper(link, sessionScope, onCreateDevices = {
        cpu.initialize(factory.createCpuAlarmDevice(ble, factory.createCommonBleDevice(ble)!!)!!)
        pcBase.initialize(factory.createPcBaseProtocol(cpu.pandoraCpuAlarmDevice))
    }, onDisconnectAlarmDevice = { cpu.close() })

    /**
     * Registers the elements with the session, the connection manager first.
     */
    init {
        addElement(deviceConnectionManager)
        addElement(cpu)
        addElement(pcBase)
    }
}

/** Starts the app, connects the Bluetooth stack to the unit it finds in a scan and stores a session on it. */
internal suspend fun Host.openUnitSession(storage: PandoraDeviceSessionStorage) {
    start()
    val factory = CoreBluetoothModule(Dispatchers.Default).bluetoothRepositoryFactory
    val repository = factory.deviceRepository
    // The scan must find exactly one device within five seconds. single throws otherwise, and
    // withTimeout throws if time runs out.
    val found = withTimeout(5_000) { repository.scanDevices().first { it.isNotEmpty() } }.single()
    // toList waits for the connect flow to complete before the session is built.
    repository.connect(found.uuid, BleConnectionParameters()).toList()
    // getConnectedDevice must return the device just connected, and storing the session is held to
    // five seconds.
    withTimeout(5_000) { storage.setCurrentSession(UnitSession(repository.getConnectedDevice()!!, factory)) }
}

/** The device jobs on the alarm unit stand-in, through the devices module's interactor. */
@RunWith(RobolectricTestRunner::class)
class AlarmUnitJobsTest {
    private val host = Host {}
    /**
     * Set by connect, for the channel test, which needs the module itself.
     */
    private lateinit var module: MelriTraDevicesModule
    private val storage = PandoraDeviceSessionStorage()

    /** Closes the session, so its CPU device stops polling the unit while later tests run. */
    @After
    fun closeTheSession() = runBlocking { storage.clearSession() }

    /**
     * The session is stored before the module is built from the same storage.
     */
    private fun connect(): AlarmDeviceInteractor = runBlocking {
        host.openUnitSession(storage)
        module = MelriTraDevicesModule(storage)
        module.createAlarmDeviceInteractor()
    }

    @Test(timeout = 30_000)
    fun controlCommandsTypedAndByCodeReachTheUnit() = runBlocking {
        val interactor = connect()
        // The typed command comes back with the command, true and code 0, and the unit is armed
        // afterwards.
        assertEquals(Response.Success(ControlCommandResponse(ArmCommand, true, 0)), interactor.sendControlCommandUseCase(SendControlCommandRequest(ArmCommand)))
        assertTrue(host.alarmUnit.armed)
        // Sending code 2 leaves the unit disarmed, as the next assertion checks.
        assertTrue(interactor.sendControlCommandCodeUseCase(SendControlCommandCodeRequest(2)) is Response.Success)
        assertFalse(host.alarmUnit.armed)
    }

    @Test(timeout = 30_000)
    fun theChannelSetRoutesAMethodAndAStream() {
        val interactor = connect()
        val channels = module.createFlutterMelriTraDeviceChannelsHandler(interactor)
        val replies = mutableListOf<String?>()
        // Method and stream names are the use cases' names, and the command is JSON with a type
        // discriminator. A success appends the JSON reply and a failure appends the error code.
        channels.channelsHandler.handle(interactor.channelName, "SendControlCommandUseCase", """{"command":{"type":"Arm"}}""", { replies += it }) { replies += it.code }
        channels.flowableChannelsHandler.start(interactor.channelName, "GetDeviceConnectionStateFlowUseCase", "", { replies += it }) { replies += it.code }
        // The main looper's clock keeps to the wall clock, so the command's reply timeout does not run out early.
        while (replies.size < 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        // The replies are compared as a set because the stream's first value and the command reply
        // can arrive in either order. The stream sends READY as a JSON string.
        assertEquals(setOf("\"READY\"", """{"deviceCommand":{"type":"Arm"},"isSuccess":true,"code":0}"""), replies.toSet())
        assertTrue(host.alarmUnit.armed)
    }

    @Test(timeout = 30_000)
    fun theTelemetryStreamFollowsTheUnitOnceStateIsRequested() = runBlocking {
        val interactor = connect()
        // The unit is armed before requesting so that the stream has an ARMED state to show.
        host.alarmUnit.armed = true
        assertEquals(Response.Success(Unit), interactor.startRequestingDeviceStateUseCase())
        // first waits through telemetry states until one reports ARMED, and the cast fails the
        // test on an error response.
        val state = interactor.getDeviceTelemetryStateFlowUseCase().first {
            (it as Response.Success).value.alarmDeviceState.securityStatus == SecurityStatus.ARMED
        }
        assertTrue((state as Response.Success).value.isValid)
        assertEquals(Response.Success(Unit), interactor.stopRequestingDeviceStateUseCase())
    }

    @Test(timeout = 30_000)
    fun theEventsHistoryComesFromTheUnit() = runBlocking {
        val interactor = connect()
        // The history flow completes after the unit's two events, DISARMING before ARMING.
        val events = interactor.getEventsHistoryFlowUseCase().toList().map { (it as Response.Success).value.lastEvent.event.eventType }
        assertEquals(listOf(DeviceMainEventType.DISARMING, DeviceMainEventType.ARMING), events)
        // Each of these requests is only expected to return Success(Unit).
        listOf(interactor.requestPreviousEventsUseCase(PreviousEventsRequest(1)), interactor.syncTimeUseCase(),
            interactor.increaseConnectionRateUseCase(), interactor.resetEventsHistoryUseCase()).forEach { assertEquals(Response.Success(Unit), it) }
    }

    @Test(timeout = 30_000)
    fun disconnectingShowsInTheConnectionStateStream() = runBlocking {
        val interactor = connect()
        val states = interactor.getDeviceConnectionStateFlowUseCase()
        // A fresh connection starts out READY.
        assertEquals(Response.Success(ConnectionState.READY), states.first())
        assertEquals(Response.Success(Unit), interactor.disconnectUseCase())
        // Waits until the stream reports DISCONNECTED, and the test timeout fails it if that never
        // comes.
        states.first { it == Response.Success(ConnectionState.DISCONNECTED) }
        // Makes runBlocking return Unit, because JUnit accepts only test methods that return void.
        Unit
    }
}

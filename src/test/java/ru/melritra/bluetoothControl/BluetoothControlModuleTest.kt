/*
 * Exercises the Bluetooth control module against the host's alarm unit, step by step. It scans,
 * opens a session and reconnects. It also covers the firmware update in boot mode, a failing
 * session, and the Flutter channel routing. The module and the devices library are built on one
 * session storage, so a session opened through the connector is the one the devices library sees;
 * @After clears it. scan starts the host and creates both interactors, open builds on scan, and
 * reconnect needs a session that is already READY. value unwraps each Response and turns an error
 * into a test failure carrying its exception.
 */
package ru.melritra.bluetoothControl

import android.os.Looper
import flutter.host.Host
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus.BONDING
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus.BONDING_FAIL
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus.CONNECTED
import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus.CONNECTING
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode.BLE_BOOT_MODE
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode.BLE_MAIN_MODE
import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.bluetoothControl.domain.bluetooth.scan.ScannedDeviceState
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.requests.ConnectToBluetoothDeviceRequest
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor
import ru.melritra.common.core.response.Response
import ru.melritra.devices.MelriTraDevicesModule
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState.DISCONNECTED
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState.READY
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus.FINISHED_SUCCESS
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus.SENDING_DATA
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.impl.PandoraDeviceSessionStorageImpl
import ru.melritra.devices.domain.errors.BleFileParsingException
import ru.melritra.devices.domain.errors.SystemIsNotInBootModeException
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest

@RunWith(RobolectricTestRunner::class)
class BluetoothControlModuleTest {
    private val host = Host {}
    /**
     * Shared by the module and by each MelriTraDevicesModule built below, so they see the same
     * current session.
     */
    private val storage = PandoraDeviceSessionStorageImpl()
    private val module = BluetoothControlModule(storage)
    /**
     * These are set only by scan; reading them before scan throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var connector: BluetoothConnectorInteractor
    private lateinit var device: BluetoothDeviceInteractor

    /** The value of a success; an error fails the test with its exception. */
    private fun <T> Response<T>.value(): T = when (this) {
        is Response.Success -> value
        is Response.Error -> throw AssertionError("expected a success: $this", exception)
    }

    /** A session left open would go on talking to this test's unit while later tests run. */
    @After
    fun closeTheSession() = runBlocking { storage.clearSession() }

    /** Starts the app, scans until the alarm unit is seen, and stops the scan. */
    private fun scan(): List<BleDeviceScanResult> = runBlocking {
        host.start()
        connector = module.createBluetoothConnectorInteractor()
        device = module.createBluetoothDeviceInteractor()
        // Waits at most 10 s for the first non-empty scan list. An error emission fails through
        // value, and a timeout throws TimeoutCancellationException.
        val found = withTimeout(10_000) {
            connector.scanBluetoothDevicesUseCase.execute().map { it.value() }.first { it.isNotEmpty() }
        }
        // The scan must stop with success before the results are used.
        assertEquals(Response.Success(Unit), connector.stopBluetoothScanUseCase.execute())
        found
    }

    /** Scans, then opens a session on the unit (or on [address]) and gives the statuses it went through. */
    private fun open(address: String? = null) = runBlocking {
        scan()
        // With no address, the host's alarm unit is used.
        val request = ConnectToBluetoothDeviceRequest(address ?: host.alarmUnit.address)
        // toList waits for the status flow to complete, so open returns the full sequence, such as
        // CONNECTING then CONNECTED.
        withTimeout(10_000) { connector.openBluetoothDeviceSessionFlowableUseCase.execute(request).map { it.value() }.toList() }
    }

    /** Disconnects and connects again through the session, following its connection-state stream. */
    private suspend fun reconnect() {
        // Each first() collects this flow again. The first value must be READY, so reconnect is
        // only valid on an open session.
        val states = device.getDeviceConnectionStateFlowUseCase.execute().map { it.value() }
        assertEquals(READY, states.first())
        assertEquals(Response.Success(Unit), device.disconnectBluetoothDeviceUseCase.execute())
        // Waits at most 10 s for the link to drop before connecting again; connecting while still
        // connected would not show a fresh READY.
        withTimeout(10_000) { states.first { it == DISCONNECTED } }
        assertEquals(Response.Success(Unit), device.connectBluetoothDeviceUseCase.execute())
        // READY again means the session has redone its setup after connecting.
        withTimeout(10_000) { states.first { it == READY } }
    }

    @Test
    fun theScanFindsTheUnitWithItsManufacturerData() {
        // single fails if the scan saw more or fewer than one device.
        val unit = scan().single()
        assertEquals(listOf(host.alarmUnit.address, "Pandora DX"), listOf(unit.uuid, unit.name))
        // The unit is reported in the PAIRING state with the ALARM device type.
        assertEquals(ScannedDeviceState.PAIRING, unit.state)
        assertEquals(DeviceType.ALARM, unit.deviceType)
    }

    @Test
    fun aSessionIsOpenedForTheDevicesLibraryReconnectedAndClosed() = runBlocking {
        assertEquals(listOf(CONNECTING, CONNECTED), open())
        // Built on the same storage after the session is open, this interactor must report
        // Bluetooth as the current connection type.
        val alarmDevice = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        assertEquals(ConnectionType.BLUETOOTH, alarmDevice.getCurrentConnectionTypeUseCase.execute().value())
        reconnect()
        assertEquals(Response.Success(Unit), connector.closeBluetoothDeviceSessionUseCase.execute())
        // Closing the session must also remove it from the shared storage.
        assertNull(storage.currentSession)
    }

    @Test
    fun theModemAnswersEntersBootModeTakesFirmwareAndLeavesBootMode() = runBlocking {
        open()
        // A freshly opened session reads the main mode and the serial number from the modem.
        assertEquals(BLE_MAIN_MODE, device.getBluetoothOperationModeUseCase.execute().value())
        assertEquals("3104720", device.getBluetoothManufacturerDataUseCase.execute().value().serialNumber)
        // Three frames give a 46-byte file (see firmwareFile).
        val firmware = UpdateFirmwareDataRequest("modem.bin", firmwareFile(frames = 3))
        // Outside boot mode the update is refused.
        val refused = device.updateBluetoothFirmwareFlowUseCase.execute(firmware).toList().single()
        assertTrue((refused as Response.Error).exception is SystemIsNotInBootModeException)

        assertEquals(Response.Success(Unit), device.setBluetoothBootModeUseCase.execute())
        // The modem restarts in its boot loader: the session reads the mode again on reconnecting.
        reconnect()
        assertEquals(BLE_BOOT_MODE, device.getBluetoothOperationModeUseCase.execute().value())

        // Ten bytes are fewer than the 24 that the 16-byte header and 8-byte version of
        // firmwareFile take alone, and the flow must fail with BleFileParsingException.
        val unreadable = device.updateBluetoothFirmwareFlowUseCase.execute(UpdateFirmwareDataRequest("short.bin", ByteArray(10)))
        assertTrue((unreadable.toList().single() as Response.Error).exception is BleFileParsingException)
        val progress = withTimeout(30_000) { device.updateBluetoothFirmwareFlowUseCase.execute(firmware).map { it.value() }.toList() }
        // With three frames there are two SENDING_DATA steps, 33 and 66, which are one and two
        // thirds of 100 rounded down. FINISHED_SUCCESS replaces a third step.
        assertEquals(
            listOf(FirmwareUpdateState(SENDING_DATA, 33), FirmwareUpdateState(SENDING_DATA, 66), FirmwareUpdateState(FINISHED_SUCCESS)),
            progress
        )
        // Leaving boot mode likewise needs a reconnect before the mode reads BLE_MAIN_MODE again.
        assertEquals(Response.Success(Unit), device.exitBluetoothModemBootModeUseCase.execute())
        reconnect()
        assertEquals(BLE_MAIN_MODE, device.getBluetoothOperationModeUseCase.execute().value())
    }

    @Test
    fun aSessionOnADeviceOutOfRangeFailsAndIsNotStored() {
        // An address no device answers gives BONDING then BONDING_FAIL, and the failed session is
        // not stored.
        assertEquals(listOf(BONDING, BONDING_FAIL), open(address = "00:11:22:33:44:55"))
        assertNull(storage.currentSession)
    }

    @Test
    fun theFlutterChannelSetRoutesAScanASessionAndADeviceMethod() {
        // This test builds its own interactors and never calls scan, so the lateinit fields stay
        // unset.
        host.start()
        val alarmDevice = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        val channels = module.createFlutterBluetoothControlChannelsHandler(
            module.createBluetoothConnectorInteractor(),
            module.createBluetoothDeviceInteractor(),
            module.createBluetoothAlarmDeviceInteractor(alarmDevice),
        )
        val connector = BluetoothConnectorInteractor::class.qualifiedName!!
        // Only these two connector methods are served as streams.
        assertEquals(listOf("ScanBluetoothDevicesUseCase", "OpenBluetoothDeviceSessionFlowableUseCase"), channels.flowableChannelsHandler.getMethods(connector))
        val replies = mutableListOf<String?>()
        // A success adds its JSON reply, and an error adds its code, so both show up in replies.
        channels.flowableChannelsHandler.start(connector, "ScanBluetoothDevicesUseCase", null, { replies += it }, { replies += it.code })
        // Waits until a scan reply names the unit's address.
        idleUntil { replies.any { it.orEmpty().contains(host.alarmUnit.address) } }
        // The scan is stopped before the session is opened.
        channels.flowableChannelsHandler.stop(connector, "ScanBluetoothDevicesUseCase")
        val request = """{"deviceUuid":"${host.alarmUnit.address}"}"""
        channels.flowableChannelsHandler.start(connector, "OpenBluetoothDeviceSessionFlowableUseCase", request, { replies += it }, { replies += it.code })
        // The status arrives as a JSON string, quotes included.
        idleUntil { "\"CONNECTED\"" in replies }
        val device = BluetoothDeviceInteractor::class.qualifiedName!!
        // One-shot methods go through channelsHandler, not the stream handler.
        channels.channelsHandler.handle(device, "GetBluetoothOperationModeUseCase", null, { replies += it }, { replies += it.code })
        idleUntil { "\"BLE_MAIN_MODE\"" in replies }
    }

    /** Runs the main looper, where the channel sets run their calls, until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is checked on each pass, so a reply that never comes fails after 10 s
        // instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < deadline)
            // Runs the tasks posted to the main looper, where the channel sets deliver their
            // replies.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives background work time to post its next task.
            Thread.sleep(5)
        }
    }

    /** A modem firmware file: header, version, [frames] frames of four bytes each, CRC. */
    private fun firmwareFile(frames: Int): ByteArray =
        ByteArray(16) + "1.3.0\u0000\u0000\u0000".toByteArray() +
            (1..frames).flatMap { listOf<Byte>(4, 0, 1, 2, 3, it.toByte()) }.toByteArray() + ByteArray(4)
}

/*
 * Tests the core Bluetooth stack beneath the control module. It scans and connects through the
 * repository factory, reads the modem's manufacturer data and mode, and round-trips settings
 * through the alarm CPU protocol. It checks the timeouts when the unit stays silent or drops the
 * link mid-answer. It also checks frame reassembly in the packet buffer. In the device tests
 * connect runs first: it starts the host, builds the factory, and stores the device so @After can
 * release it.
 */
package ru.melritra.common.bluetooth

import flutter.host.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.melritra.common.bluetooth.protocol.BleConnectionParameters
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BluetoothConnectingStatus.CONNECTED
import ru.melritra.common.bluetooth.protocol.BluetoothConnectingStatus.CONNECTING
import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.ble.buildBleRequest
import ru.melritra.common.bluetooth.protocol.ble.impl.BlePackagesBufferHandler
import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleOperationMode
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.common.core.response.Response

@RunWith(RobolectricTestRunner::class)
class BluetoothStackTest {
    private val host = Host {}
    private lateinit var factory: BluetoothRepositoryFactory
    private var connected: PandoraBleDevice? = null

    /** Drops the link and stops the device's coroutines, which would outlive the test. */
    @After
    fun disconnect() {
        // Only acts when connect stored a device, so the buffer-only test skips it.
        connected?.let { runBlocking { it.disconnect(true) }; it.disposeAndRelease() }
    }

    /** Starts the app (its startup initializer), scans for the alarm unit and connects to it. */
    private fun connect(): PandoraBleDevice = runBlocking {
        host.start()
        // The factory runs its work on Dispatchers.Default.
        factory = CoreBluetoothModule(Dispatchers.Default).bluetoothRepositoryFactory
        val repository = factory.deviceRepository
        // Waits at most 5 s for a non-empty scan, which must hold exactly one device, the host's
        // unit.
        val found = withTimeout(5_000) { repository.scanDevices().first { it.isNotEmpty() } }.single()
        assertEquals(host.alarmUnit.address, found.uuid)
        // The connect flow must complete with exactly CONNECTING then CONNECTED.
        assertEquals(listOf(CONNECTING, CONNECTED), repository.connect(found.uuid, BleConnectionParameters()).toList())
        repository.getConnectedDevice()!!.also { connected = it }
    }

    @Test
    fun scanFindsTheUnitAndItsModemAnswers() = runBlocking {
        val device = connect()
        // The common device must be available for the connected unit, so null fails here.
        val modem = factory.createCommonBleDevice(device)!!
        // The 46-byte answer comes in three notifications.
        val data = modem.getManufacturerData().manufacturerData
        assertEquals(listOf("3104720", "DX-9X", "Pandora DX", "1.2", "2.51.0"),
            listOf(data.serialNumber, data.firmwareName, data.deviceName, data.bootFirmwareVersion, data.mainFirmwareVersion))
        assertEquals(LocalDateTime(2024, 5, 1, 0, 0), data.productionDate)
        assertEquals(BleOperationMode.BLE_MAIN_MODE, modem.getBleMode().bleOperationMode)
    }

    @Test
    fun settingsWrittenThroughTheAlarmCpuAreReadBack() = runBlocking {
        val device = connect()
        // Builds common device, then CPU alarm device, then PC base protocol, each on the one
        // before; a null from either create fails the test.
        val protocol = factory.createPcBaseProtocol(factory.createCpuAlarmDevice(device, factory.createCommonBleDevice(device)!!)!!)
        // Index i gives (3i + 1) as a byte, for example 0 gives 1 and 85 gives 256, which becomes
        // 0. Every neighbouring byte differs, so a shifted or dropped byte fails the comparisons.
        val settings = ByteArray(130) { (it * 3 + 1).toByte() }
        assertEquals(Response.Success(Unit), protocol.writeSettings(settings))
        // The unit itself must hold what was written.
        assertArrayEquals(settings, host.alarmUnit.settings)
        // An error from reading throws with its exception as the cause, instead of a bare cast
        // failure.
        assertArrayEquals(settings, protocol.readSettings().let { it as? Response.Success ?: throw AssertionError("$it", (it as Response.Error).exception) }.value)
    }

    @Test
    fun aRequestWithNoAnswerTimesOut() {
        val device = connect()
        val modem = factory.createCommonBleDevice(device)!!
        // The unit stops answering, so getBleMode must end in TimeoutCancellationException out of
        // runBlocking.
        host.alarmUnit.silent = true
        assertThrows(TimeoutCancellationException::class.java) { runBlocking { modem.getBleMode() } }
    }

    @Test
    fun aDisconnectMidAnswerFailsTheRequestAndLaterWrites() {
        val device = connect()
        val modem = factory.createCommonBleDevice(device)!!
        // The unit drops the link partway through its answer, so the request times out instead of
        // completing.
        host.alarmUnit.dropLinkMidAnswer = true
        assertThrows(TimeoutCancellationException::class.java) { runBlocking { modem.getManufacturerData() } }
        assertEquals(BlePeripheralConnectionState.DISCONNECTED, device.connectionState.value)
        // After the drop, a new request must not be sent: sendRequest returns false.
        assertFalse(runBlocking { device.sendRequest(buildBleRequest(0x17, byteArrayOf(0, 0))) })
    }

    /**
     * first() would wait forever if no frame were parsed, so the test timeout bounds it.
     */
    @Test(timeout = 10_000)
    fun aFrameSplitAcrossChunksIsJoinedAfterAFrameWithABadCrc() = runBlocking {
        val handler = BlePackagesBufferHandler()
        // Operation mode answer: length 1, code 0x97, error 0, mode 1, CRC-16/XModem 0xC233.
        val frame = byteArrayOf(2, 1, 0, 0x97.toByte(), 0, 0, 1, 0x33, 0xC2.toByte())
        // The copy differs from the good frame only in its last CRC byte.
        val corrupt = frame.copyOf().also { it[8] = 0xC3.toByte() }
        (corrupt + frame).toList().chunked(4).forEach { handler.pushBytes(it.toByteArray()) }
        // The first package parsed must be the good frame, so the corrupt one yields none.
        val response = handler.parsedPackages.first() as BlePackage.Response
        assertEquals(0x97.toByte(), response.code)
        assertArrayEquals(byteArrayOf(1), response.data)
    }
}

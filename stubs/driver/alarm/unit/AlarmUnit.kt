// Stand-in for the alarm unit, a device (not rebuilt): it plays the unit over Robolectric's
// Bluetooth shadows. Put in range, it is seen by a scan, advertising the virtual-port service with
// its manufacturer data (device type, mode); it is paired, accepts the GATT connection, offers the
// TX (notify) and RX (write) characteristics, and answers each request frame written to RX with a
// response frame on TX, in 20-byte notifications, computed from its own state: its Bluetooth modem
// (operation mode, manufacturer data) and its CPU (arming and engine state, an event history and
// the telemetry built from them; programming mode by service PIN; over PC base commands, device,
// vehicle and modem information, a settings table that writes and a reset change, a voice
// firmware that it takes and checks by CRC, clone data kept with its status byte, and a bypass
// learning that programming level 17 plays, peripheral devices that it pairs, updates and deletes,
// and uni tables such as the accelerometer's; boot modes of the CPU and the modem, and a main
// firmware (MLD) file taken, CRC-checked and applied by a restart that drops the link). Frames:
// STX, 2-byte data length, command (responses: with the top bit set, then a 2-byte error code),
// data, CRC-16/XModem of all but STX; all low byte first.
package alarm.unit

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AlarmUnit(val address: String = "00:11:22:AA:BB:CC", val name: String = "Pandora DX") {
    /** Bluetooth modem mode: 1 main firmware, 0 boot loader. */
    var mode = 1
    /** When set, requests are taken but never answered. */
    @Volatile var silent = false
    /** When set, the unit drops the link after the first notification of its next answer. */
    @Volatile var dropLinkMidAnswer = false
    var armed = false
    var engineRunning = false
    val serialNumber = "3104720"
    val firmwareName = "DX-9X"
    /** The main firmware's version; an applied firmware file sets its own. */
    var mainFirmwareVersion = "2.51.0"
    /** The CPU's operation mode as its device information tells it: 0 main firmware, 2 the boot loader that takes MLD files. */
    var cpuMode = 0
    /** The main firmware (MLD) file the boot loader took, whole. */
    var firmwareFile = ByteArray(0)
    /** The applying status of [firmwareFile]: 0 not started, 1 complete, 3 error. */
    private var firmwareApplyingStatus = 0
    /** Set by a command that restarts the CPU: the link drops once its answer is sent. */
    private var restartAfterAnswer = false
    private val pin = byteArrayOf(1, 2, 3, 4)
    /** Set by the service PIN, cleared by the command that leaves programming mode. */
    var programMode = false
    /** As long as the field the VIN response carries. */
    val vin = "XTA21099043000011"
    val modemImei = "358240051111110"
    /** The settings table, read and written through the CPU's PC base commands. */
    var settings = ByteArray(1024)
    /** Clone data as the unit keeps it: the clone status byte (REQUIRED at first), then the data. */
    var cloneData = ByteArray(34).apply { this[0] = 1 }
    /** Bypass learning status; each status request while learning moves it one step on. */
    var bypassStatus = BYPASS_WAIT
    private var learning = false
    private var reading = ByteArray(0)
    private var readPackages = 0
    private var writing = ByteArrayOutputStream()
    private var writeLength = 0
    private var writeCrc = 0
    /** The init request of the data being sent, which the check after the last frame keeps. */
    private var writeKind = 0
    /** The uni table that the data being sent goes to. */
    private var writeUniTable = 0
    /** Paired peripheral devices by slot (the id the app names them by). */
    val peripherals = sortedMapOf<Int, Peripheral>()
    /** The uni tables by type; the accelerometer's holds its sensor levels (16 bytes). */
    val uniTables = mutableMapOf(UNI_TABLE_ACC_TELEMETRY to ByteArray(16))
    /** The voice firmware, as last sent whole. */
    var voiceFirmware = ByteArray(0)
    /** The CRC that the voice firmware's init announced. */
    private var voiceCrc = 0
    /** How far the unit's CRC check of the voice firmware has got. */
    private var voiceCheckPosition = 0
    /** Event history, newest last: device time and event type. */
    private val events = mutableListOf(deviceTime() - 3600 to EVENT_ARMING, deviceTime() - 60 to EVENT_DISARMING)
    private var previousEvent = 0

    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "alarm-unit").apply { isDaemon = true } }
    private lateinit var device: BluetoothDevice
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private lateinit var tx: BluetoothGattCharacteristic
    private val received = ByteArrayOutputStream()

    /**
     * The phone has Bluetooth on and the app's Bluetooth permissions granted; the unit, paired
     * earlier, advertises within reach of its scanner.
     */
    fun putInRange(): AlarmUnit {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        val record = ScanRecord.parseFromBytes(advertisement())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()))
        return this
    }

    /** The unit goes out of reach: the link drops (on the open connection only, not on those the app closed before). */
    fun dropLink() {
        val gatt = gatt ?: return
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }

    private fun advertisement(): ByteArray {
        val uuid = UUID.fromString(VIRTUAL_PORT_SERVICE)
        val uuidBytes = (0 until 16).map { i ->
            val half = if (i < 8) uuid.leastSignificantBits else uuid.mostSignificantBits
            (half ushr (8 * (i % 8))).toByte()
        }.toByteArray()
        // Manufacturer fields: a header byte (length << 4 | key), then the value.
        val manufacturer = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0x10, DEVICE_TYPE_ALARM, 0x11, mode.toByte())
        val nameBytes = name.toByteArray()
        return byteArrayOf(2, 0x01, 0x06) +
            byteArrayOf(17, 0x07) + uuidBytes +
            byteArrayOf((manufacturer.size + 1).toByte(), 0xFF.toByte()) + manufacturer +
            byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
    }

    /** A GATT connection from the app: the unit offers its service and reports itself connected. */
    private fun accept(newGatt: BluetoothGatt) {
        val shadowGatt = shadowOf(newGatt)
        val appCallback = shadowGatt.gattCallback
        tx = BluetoothGattCharacteristic(UUID.fromString(TX), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        tx.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val rx = BluetoothGattCharacteristic(
            UUID.fromString(RX),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        val service = BluetoothGattService(UUID.fromString(VIRTUAL_PORT_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(tx)
        service.addCharacteristic(rx)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(tx)
        shadowGatt.setGattCallback(Link(appCallback))
        gatt = newGatt
        app = appCallback
        synchronized(received) { received.reset() }
        worker.execute { newGatt.connect() }
    }

    /**
     * Passes the GATT events on to the app as Android does, later and on another thread than the
     * call that caused them, and takes what the app writes to RX.
     */
    private inner class Link(private val appCallback: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            worker.execute { appCallback.onConnectionStateChange(gatt, status, newState) }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
            worker.execute { appCallback.onServicesDiscovered(gatt, status) }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            worker.execute { appCallback.onDescriptorWrite(gatt, descriptor, status) }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value.copyOf()
            // The app may write again before this runs: the confirmation carries this write's value.
            val written = BluetoothGattCharacteristic(characteristic.uuid, characteristic.properties, characteristic.permissions)
            written.value = value
            // The unit has taken (and acted on) the request by the time the write is confirmed.
            worker.execute {
                if (characteristic.uuid.toString() == RX) take(value)
                appCallback.onCharacteristicWrite(gatt, written, status)
            }
        }
    }

    /** Gathers the written chunks into request frames and answers each whole one. */
    private fun take(chunk: ByteArray) = synchronized(received) {
        received.write(chunk)
        var bytes = received.toByteArray()
        while (true) {
            val start = bytes.indexOf(STX)
            if (start < 0) { bytes = ByteArray(0); break }
            bytes = bytes.copyOfRange(start, bytes.size)
            if (bytes.size < 4) break
            val end = 4 + u16(bytes, 1) + 2
            if (bytes.size < end) break
            val frame = bytes.copyOfRange(0, end)
            bytes = bytes.copyOfRange(end, bytes.size)
            if (u16(frame, end - 2) == crc16(frame.copyOfRange(1, end - 2))) {
                val code = frame[3].toInt() and 0xFF
                val data = frame.copyOfRange(4, end - 2)
                if (!silent) send(code or 0x80, answer(code, data))
            }
        }
        received.reset()
        received.write(bytes)
    }

    /** The error code and data of the answer to one request. */
    private fun answer(code: Int, data: ByteArray): Pair<Int, ByteArray> = when {
        code == READ_MODE -> 0 to byteArrayOf(mode.toByte())
        code == SET_BOOT_MODE -> { mode = 0; 0 to ByteArray(0) }
        code == READ_MANUFACTURER_DATA -> 0 to manufacturerData()
        mode == 0 && code == EXIT_BOOT_MODE -> { mode = 1; 0 to ByteArray(0) }
        mode == 0 && code == SEND_FIRMWARE_FRAME -> 0 to ByteArray(0)
        code == COMMAND_TO_CPU && data.size >= 2 -> 0 to cpu(data[0].toInt() and 0xFF, data.copyOfRange(2, data.size))
        else -> 0xFFFF to ByteArray(0)
    }

    /** The unit's CPU: a command and its payload in, a response code, the CPU byte and data out. */
    private fun cpu(command: Int, payload: ByteArray): ByteArray {
        fun reply(code: Int, data: ByteArray) = byteArrayOf(code.toByte(), 0x01) + data
        fun ucr(status: Int) = reply(UCR_RESPONSE, byteArrayOf(command.toByte(), status.toByte()))
        fun event(type: Int) = events.add(deviceTime() to type)
        return when (command) {
            GET_CURRENT_STATE -> reply(CURRENT_STATE, telemetry(deviceTime(), EVENT_CAR_STATE))
            GET_LAST_EVENT -> { previousEvent = events.size - 1; reply(LAST_EVENT, telemetry(events.last())) }
            GET_PREVIOUS_EVENT -> {
                previousEvent--
                reply(PREVIOUS_EVENT, if (previousEvent >= 0) telemetry(events[previousEvent]) else telemetry(0, EVENT_EMPTY))
            }
            ARM -> { armed = true; event(EVENT_ARMING); ucr(0) }
            DISARM -> { armed = false; event(EVENT_DISARMING); ucr(0) }
            START_ENGINE -> { engineRunning = true; event(EVENT_REMOTE_START); ucr(0) }
            STOP_ENGINE -> { engineRunning = false; event(EVENT_ENGINE_STOP); ucr(0) }
            ACTIVATE_PROGRAMMING_MODE -> ucr(if (payload.contentEquals(pin)) 0 else 2)
                .also { if (payload.contentEquals(pin)) programMode = true }
            DEACTIVATE_PROGRAMMING_MODE -> { programMode = false; ucr(0) }
            PC_BASE_COMMAND -> reply(PC_BASE_RESPONSE, pcBase(payload[0].toInt() and 0xFF, payload.copyOfRange(1, payload.size)))
            else -> ucr(0)
        }
    }

    /**
     * The PC base side of the CPU: device information, and the settings table sent and received
     * in numbered packages of up to 56 bytes, checked by length and CRC-32.
     */
    private fun pcBase(command: Int, data: ByteArray): ByteArray = when (command) {
        PC_READ_DEVICE_INFORMATION -> byteArrayOf(0x92.toByte()) + fixed(firmwareName, 12) + fixed(mainFirmwareVersion, 8) +
            le(SYSTEM_ID, 4) + le(PRODUCT_ID, 4) + byteArrayOf(cpuMode.toByte())
        PC_READ_SETTINGS, PC_READ_CLONE_DATA, PC_READ_DYNAMIC_DEVICES, PC_READ_UNI_TABLE -> {
            reading = when (command) {
                PC_READ_CLONE_DATA -> cloneData
                PC_READ_DYNAMIC_DEVICES -> peripheralRecords()
                PC_READ_UNI_TABLE -> uniTables[data[0].toInt()] ?: ByteArray(0)
                else -> settings
            }.copyOf()
            readPackages = 0
            byteArrayOf((command or 0x80).toByte()) + le(reading.size, 4) + le(crc32(reading), 4)
        }
        PC_NEXT_PACKAGE -> {
            val part = reading.copyOfRange(minOf(readPackages * 56, reading.size), minOf(readPackages * 56 + 56, reading.size))
            readPackages++
            byteArrayOf(0x80.toByte()) + le(readPackages, 4) + byteArrayOf(part.size.toByte()) + part
        }
        PC_INIT_SETTINGS_SENDING, PC_INIT_SAFE_SETTINGS_SENDING, PC_INIT_VOICE_SENDING, PC_INIT_CLONE_DATA_SENDING, PC_INIT_UNI_TABLE_SENDING,
        PC_INIT_MLD_SENDING -> {
            writeKind = command
            if (command == PC_INIT_UNI_TABLE_SENDING) writeUniTable = data[8].toInt()
            writeLength = u32(data, 0)
            writeCrc = u32(data, 4)
            writing = ByteArrayOutputStream()
            // Confirmed under the request's code with the top bit set; the safe settings table under the plain one's.
            byteArrayOf((if (command == PC_INIT_SAFE_SETTINGS_SENDING) PC_INIT_SETTINGS_SENDING or 0x80 else command or 0x80).toByte(), 0)
        }
        PC_DATA_FRAME -> {
            writing.write(data, 5, data[4].toInt() and 0xFF)
            byteArrayOf(0xF1.toByte())
        }
        PC_CHECK_DATA_SENDING -> {
            val written = writing.toByteArray()
            val status = when {
                written.size < writeLength -> 1
                written.size != writeLength -> 4
                // The MLD file's length alone is announced; its CRC is checked apart.
                writeKind == PC_INIT_MLD_SENDING -> { firmwareFile = written; 0 }
                writeKind == PC_INIT_VOICE_SENDING -> { voiceFirmware = written; voiceCrc = writeCrc; 0 }
                crc32(written) != writeCrc -> 2
                writeKind == PC_INIT_CLONE_DATA_SENDING -> { cloneData = written; 0 }
                writeKind == PC_INIT_UNI_TABLE_SENDING -> { uniTables[writeUniTable] = written; 0 }
                else -> { settings = written; 0 }
            }
            byteArrayOf(0x90.toByte(), status.toByte())
        }
        PC_READ_VIN -> byteArrayOf(0x9E.toByte()) + fixed(vin, 17)
        PC_READ_IMEI -> byteArrayOf(0x99.toByte()) + fixed(modemImei, 15)
        PC_START_VOICE_CRC_CHECK -> { voiceCheckPosition = 0; byteArrayOf(0xF1.toByte()) }
        PC_VOICE_CRC_STATE -> voiceCrcState()
        PC_ENTER_PROGRAMMING_LEVEL -> {
            learning = data[0].toInt() == BYPASS_LEARNING_LEVEL
            if (learning) bypassStatus = BYPASS_WAIT
            byteArrayOf(0xF1.toByte())
        }
        // Clone status, learning status, then a 2-byte error code (read by the app on FINISH_ERROR only).
        PC_CHECK_CLONE_STATE -> (byteArrayOf(0x8A.toByte(), cloneData[0], bypassStatus.toByte()) + le(0, 2)).also {
            if (learning) bypassStatus = BYPASS_STEPS.getOrElse(BYPASS_STEPS.indexOf(bypassStatus) + 1) { bypassStatus }
        }
        PC_RESET_SETTINGS -> { settings = ByteArray(settings.size); byteArrayOf(0xF6.toByte()) }
        PC_MANAGE_DYNAMIC_DEVICE -> { manage(data[0].toInt() and 0xFF, data[1].toInt(), data.copyOfRange(2, data.size)); byteArrayOf(0xF1.toByte()) }
        PC_SET_BOOT_MODE_BY_BLUETOOTH -> { cpuMode = BOOT_NEW; restartAfterAnswer = true; byteArrayOf(0xF1.toByte()) }
        PC_EXIT_BOOT_MODE -> { cpuMode = 0; restartAfterAnswer = true; byteArrayOf(0xF1.toByte()) }
        PC_SET_BLUETOOTH_BOOT_MODE -> { mode = 0; byteArrayOf(0xF1.toByte()) }
        PC_START_MLD_CRC_CHECK -> byteArrayOf(0xF1.toByte())
        // The check status: 0 passed, 2 failed.
        PC_MLD_CRC_STATUS -> {
            val (size, crc, held) = mldImage()
            byteArrayOf(0x8D.toByte(), (if (crc == held) 0 else 2).toByte()) + le(size, 4) + le(crc, 4) + le(held, 4) + le(size, 4)
        }
        PC_APPLY_MLD -> {
            val (_, crc, held) = mldImage()
            firmwareApplyingStatus = if (crc == held) 1 else 3
            // The restarted unit runs the file's main firmware, whose version is its bytes 1 to 8.
            if (crc == held) mainFirmwareVersion = firmwareFile.decodeToString(1, 9).trim()
            cpuMode = 0
            restartAfterAnswer = true
            byteArrayOf(0xF1.toByte())
        }
        PC_MLD_APPLYING_STATUS -> byteArrayOf(0x8F.toByte(), firmwareApplyingStatus.toByte())
        else -> byteArrayOf(0xF0.toByte())
    }

    /** A peripheral device paired to the unit: its address and what it last reported. */
    class Peripheral(val address: String, var connected: Boolean = false, var voltage: Int = 0, var temperature: Int = 0)

    /**
     * Pairs a peripheral into a slot (as a tag: the request names no type), updates it (the unit
     * reaches it and takes its readings) or deletes it.
     */
    private fun manage(id: Int, command: Int, address: ByteArray) {
        when (command) {
            DYNAMIC_DEVICE_PAIR -> peripherals[id] = Peripheral(address.joinToString("") { "%02X".format(it) })
            DYNAMIC_DEVICE_UPDATE -> peripherals[id]?.apply { connected = true; voltage = 30; temperature = 21 }
            DYNAMIC_DEVICE_DELETE -> peripherals.remove(id)
        }
    }

    /**
     * One 4-byte record a slot up to the last one in use, as the app's mapper reads them (a guess
     * from it): paired bit, connected bit and six type bits, a byte kept clear, the voltage in
     * tenths of a volt and the temperature; a free slot has a type that the app drops.
     */
    private fun peripheralRecords(): ByteArray {
        val slots = if (peripherals.isEmpty()) 0 else peripherals.lastKey() + 1
        return (0 until slots).map { peripherals[it] }.fold(ByteArray(0)) { records, peripheral ->
            records + if (peripheral == null) byteArrayOf(0xFC.toByte(), 0, 0, 0) else byteArrayOf(
                ((DEVICE_TYPE_TAG shl 2) or (if (peripheral.connected) 0x02 else 0) or 0x01).toByte(), 0,
                peripheral.voltage.toByte(), peripheral.temperature.toByte()
            )
        }
    }

    /**
     * Each poll checks half the voice firmware more: in process with the position reached, then
     * done (0) or, when the flash CRC differs from the announced one, the error status (2). A guess
     * from the parser: the file's first word is where its data ends, and the CRC-32 covers the bytes
     * before it.
     */
    private fun voiceCrcState(): ByteArray {
        val size = voiceFirmware.size
        voiceCheckPosition = minOf(voiceCheckPosition + (size + 1) / 2, size)
        val end = if (size >= 4) u32(voiceFirmware, 0).coerceIn(0, size) else 0
        val flashCrc = crc32(voiceFirmware.copyOf(end))
        val status = if (voiceCheckPosition < size) 1 else if (flashCrc == voiceCrc) 0 else 2
        return byteArrayOf(0x94.toByte(), status.toByte()) + le(size, 4) + le(flashCrc, 4) + le(voiceCrc, 4) + le(voiceCheckPosition, 4)
    }

    /**
     * The MLD file's image (the bytes after its 49-byte header): its length, its CRC-32 and the
     * CRC-32 that the header holds. A guess: the last 4 of the 8 header bytes that the project's
     * parser skips, after the main name, hold the image's CRC-32.
     */
    private fun mldImage(): Triple<Int, Int, Int> {
        if (firmwareFile.size < MLD_HEADER_SIZE) return Triple(0, 0, -1)
        val image = firmwareFile.copyOfRange(MLD_HEADER_SIZE, firmwareFile.size)
        return Triple(image.size, crc32(image), u32(firmwareFile, MLD_IMAGE_CRC))
    }

    private fun fixed(text: String, size: Int) = text.padEnd(size).toByteArray()

    private fun crc32(bytes: ByteArray) = java.util.zip.CRC32().apply { update(bytes) }.value.toInt()

    private fun u32(bytes: ByteArray, at: Int) = u16(bytes, at) or (u16(bytes, at + 2) shl 16)

    private fun telemetry(event: Pair<Int, Int>) = telemetry(event.first, event.second)

    /** The first 32 bytes of the telemetry layout: time, event, status bytes and readings. */
    private fun telemetry(time: Int, event: Int): ByteArray {
        val status = (if (armed) 0x01 else 0) or (if (engineRunning) 0x04 else 0)
        return le(time, 4) + byteArrayOf(event.toByte(), 0, status.toByte(), 0, 0, 0, 0, 0, 0) +
            le(if (engineRunning) 800 else 0, 2) + byteArrayOf(0, 85, 21, 12, 60, 5, 12, 4) +
            le(55755800, 4) + le(37617300, 4) + byteArrayOf(0)
    }

    /** Texts as a length byte and ASCII, dates as device time. */
    private fun manufacturerData(): ByteArray {
        fun text(value: String) = byteArrayOf(value.length.toByte()) + value.toByteArray()
        return text(serialNumber) + text(firmwareName) + text(name) + le(PRODUCTION_DATE, 4) +
            text("1.2") + text(mainFirmwareVersion) + le(COMPILE_DATE, 4)
    }

    /** Frames the answer and notifies it on TX, 20 bytes at a time. */
    private fun send(code: Int, answer: Pair<Int, ByteArray>) {
        val (errorCode, data) = answer
        val body = le(data.size, 2) + byteArrayOf(code.toByte()) + le(errorCode, 2) + data
        val frame = byteArrayOf(STX) + body + le(crc16(body), 2)
        val gatt = gatt ?: return
        for (chunk in frame.toList().chunked(20)) {
            val bytes = chunk.toByteArray()
            tx.value = bytes
            app?.onCharacteristicChanged(gatt, tx, bytes)
            if (dropLinkMidAnswer) { dropLinkMidAnswer = false; dropLink(); return }
        }
        // The unit restarts a little after its answer, which has reached the app by then.
        if (restartAfterAnswer) { restartAfterAnswer = false; worker.schedule({ dropLink() }, RESTART_DELAY_MS, TimeUnit.MILLISECONDS) }
    }

    private fun le(value: Int, size: Int) = ByteArray(size) { (value ushr (8 * it)).toByte() }

    private fun u16(bytes: ByteArray, at: Int) = (bytes[at].toInt() and 0xFF) or ((bytes[at + 1].toInt() and 0xFF) shl 8)

    private fun crc16(bytes: ByteArray): Int {
        var crc = 0
        for (byte in bytes) {
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
            crc = crc and 0xFFFF
        }
        return crc
    }

    /** Seconds since 2000-01-01 00:00 UTC. */
    private fun deviceTime() = (System.currentTimeMillis() / 1000 - 946_684_800L).toInt()

    companion object {
        const val VIRTUAL_PORT_SERVICE = "00000004-cb9e-c5be-2316-6278917f8a2f"
        const val TX = "00004001-cb9e-c5be-2316-6278917f8a2f"
        const val RX = "00004002-cb9e-c5be-2316-6278917f8a2f"
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val STX: Byte = 2
        private const val DEVICE_TYPE_ALARM: Byte = 3
        private const val COMMAND_TO_CPU = 0x01
        private const val SEND_FIRMWARE_FRAME = 0x01
        private const val EXIT_BOOT_MODE = 0x02
        private const val READ_MODE = 0x17
        private const val SET_BOOT_MODE = 0x18
        private const val READ_MANUFACTURER_DATA = 0x19
        private const val ARM = 0x01
        private const val DISARM = 0x02
        private const val START_ENGINE = 0x04
        private const val STOP_ENGINE = 0x08
        private const val ACTIVATE_PROGRAMMING_MODE = 0x29
        private const val PC_BASE_COMMAND = 0xE0
        private const val DEACTIVATE_PROGRAMMING_MODE = 0x2A
        private const val GET_PREVIOUS_EVENT = 0xFD
        private const val GET_LAST_EVENT = 0xFE
        private const val GET_CURRENT_STATE = 0xFF
        private const val CURRENT_STATE = 0x01
        private const val LAST_EVENT = 0x02
        private const val PREVIOUS_EVENT = 0x03
        private const val UCR_RESPONSE = 0x04
        private const val PC_BASE_RESPONSE = 0x05
        private const val PC_DATA_FRAME = 0x00
        private const val PC_INIT_SETTINGS_SENDING = 0x02
        private const val PC_INIT_SAFE_SETTINGS_SENDING = 0x08
        private const val PC_INIT_VOICE_SENDING = 0x03
        private const val PC_START_VOICE_CRC_CHECK = 0x13
        private const val PC_VOICE_CRC_STATE = 0x14
        private const val PC_CHECK_DATA_SENDING = 0x10
        private const val PC_READ_DEVICE_INFORMATION = 0x12
        private const val PC_READ_SETTINGS = 0x22
        private const val PC_NEXT_PACKAGE = 0xFF
        private const val PC_READ_IMEI = 0x19
        private const val PC_READ_VIN = 0x1E
        private const val PC_RESET_SETTINGS = 0x76
        private const val PC_READ_DYNAMIC_DEVICES = 0x2A
        private const val PC_MANAGE_DYNAMIC_DEVICE = 0x79
        private const val PC_READ_UNI_TABLE = 0x1B
        private const val PC_INIT_UNI_TABLE_SENDING = 0x1C
        private const val DYNAMIC_DEVICE_PAIR = 0
        private const val DYNAMIC_DEVICE_UPDATE = 1
        private const val DYNAMIC_DEVICE_DELETE = 2
        private const val DEVICE_TYPE_TAG = 0
        const val UNI_TABLE_ACC_TELEMETRY = 3
        private const val PC_INIT_CLONE_DATA_SENDING = 0x07
        private const val PC_CHECK_CLONE_STATE = 0x0A
        private const val PC_READ_CLONE_DATA = 0x27
        private const val PC_ENTER_PROGRAMMING_LEVEL = 0x78
        private const val BYPASS_LEARNING_LEVEL = 17
        private const val PC_SET_BLUETOOTH_BOOT_MODE = 0x71
        private const val PC_SET_BOOT_MODE_BY_BLUETOOTH = 0x72
        private const val PC_EXIT_BOOT_MODE = 0x7F
        private const val PC_INIT_MLD_SENDING = 0x0B
        private const val PC_START_MLD_CRC_CHECK = 0x0C
        private const val PC_MLD_CRC_STATUS = 0x0D
        private const val PC_APPLY_MLD = 0x0E
        private const val PC_MLD_APPLYING_STATUS = 0x0F
        private const val BOOT_NEW = 2
        private const val MLD_HEADER_SIZE = 49
        private const val MLD_IMAGE_CRC = 25
        private const val RESTART_DELAY_MS = 300L
        /** Learning statuses in turn: wait, turn ignition on (asked, done), finished with success. */
        private const val BYPASS_WAIT = 0x00
        private val BYPASS_STEPS = listOf(BYPASS_WAIT, 0x01, 0x02, 0x0A)
        private const val SYSTEM_ID = 0x0301
        private const val PRODUCT_ID = 0x2A
        private const val EVENT_EMPTY = 0
        private const val EVENT_ARMING = 1
        private const val EVENT_DISARMING = 2
        private const val EVENT_REMOTE_START = 4
        private const val EVENT_ENGINE_STOP = 5
        private const val EVENT_CAR_STATE = 20
        /** 2024-05-01 and 2024-06-01 00:00 UTC as device time. */
        const val PRODUCTION_DATE = 767_836_800
        const val COMPILE_DATE = 770_515_200
    }
}

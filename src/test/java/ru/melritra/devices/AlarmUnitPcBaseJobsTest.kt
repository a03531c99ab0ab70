/*
 * Runs the alarm device jobs built on the PC base protocol against host.alarmUnit, through
 * MelriTraDevicesModule with a service PIN storage. Each test opens a fresh session with
 * openUnitSession, calls the interactor's use cases and compares the results with the unit's own
 * fields. They cover device, vehicle and modem information, program mode, the settings table,
 * voice and main firmware files, clone data and bypass learning, peripherals, accelerometer
 * settings and boot modes. Tests that restart the unit use reconnectAfterRestart, which waits for
 * the link to drop and connects again before reading the operation mode.
 */
package ru.melritra.devices

import flutter.host.Host
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.invoke
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.core.utils.toBytes
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningStatus
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneData
import ru.melritra.devices.domain.alarmDevice.bypass.CloneStatus
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType
import ru.melritra.devices.domain.alarmDevice.fastSettings.AccelerometerSettings
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceOperationMode
import ru.melritra.devices.domain.alarmDevice.information.ModemInformation
import ru.melritra.devices.domain.alarmDevice.information.VehicleInformation
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAccelerometerSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteCloneDataRequest
import ru.melritra.devices.repository.impl.InMemoryPinStorage

/** The jobs that go through the alarm unit's PC base protocol, on the stand-in, through the devices module. */
@RunWith(RobolectricTestRunner::class)
class AlarmUnitPcBaseJobsTest {
    private val host = Host {}
    private val storage = PandoraDeviceSessionStorage()
    /** The unit's service PIN, kept for its system id. */
    private val pins = InMemoryPinStorage().apply { savePin(0x0301, "1234") }

    @After
    fun closeTheSession() = runBlocking { storage.clearSession() }

    private fun connect(): AlarmDeviceInteractor = runBlocking {
        host.openUnitSession(storage)
        // With pins, the module holds the unit's PIN. The program mode test shows that a module
        // without it is refused.
        MelriTraDevicesModule(storage, servicePinStorage = pins).createAlarmDeviceInteractor()
    }

    @Test(timeout = 30_000)
    fun deviceVehicleAndModemInformationComeFromTheUnit() = runBlocking {
        val interactor = connect()
        val information = (interactor.getAlarmDeviceInformationUseCase() as Response.Success).value
        // The system and product ids are compared as Long values, 0x0301 and 0x2A.
        assertEquals(listOf(host.alarmUnit.firmwareName, host.alarmUnit.mainFirmwareVersion, 0x0301L, 0x2AL, AlarmDeviceOperationMode.MAIN),
            listOf(information.systemName, information.firmwareVersion, information.systemId, information.productId, information.operationMode))
        assertEquals(Response.Success(VehicleInformation(host.alarmUnit.vin)), interactor.getVehicleInformationUseCase())
        assertEquals(Response.Success(ModemInformation(host.alarmUnit.modemImei)), interactor.getModemInformationUseCase())
    }

    @Test(timeout = 30_000)
    fun programmingModeTakesTheServicePinAndIsLeft() = runBlocking {
        val interactor = connect()
        // Without a stored PIN the module sends its default one, which this unit refuses.
        val withoutPin = MelriTraDevicesModule(storage).createAlarmDeviceInteractor()
        // The unit refuses the PIN and stays out of program mode.
        assertEquals(Response.Success(SetProgramModeResponse.PIN_IS_NOT_CORRECT), withoutPin.setProgramModeUseCase())
        assertFalse(host.alarmUnit.programMode)
        assertEquals(Response.Success(SetProgramModeResponse.SUCCESS), interactor.setProgramModeUseCase())
        assertTrue(host.alarmUnit.programMode)
        assertEquals(Response.Success(Unit), interactor.exitProgramModeUseCase())
        assertFalse(host.alarmUnit.programMode)
    }

    @Test(timeout = 60_000)
    fun theSettingsTableIsWrittenSafelyWrittenAndResetOnTheUnit() = runBlocking {
        val interactor = connect()
        // Reads the table back through the interactor on each call.
        suspend fun readBack() = (interactor.readAlarmDeviceSettingsUseCase() as Response.Success).value.bytes
        val table = ByteArray(1024) { (it * 7).toByte() }
        assertEquals(Response.Success(Unit), interactor.writeAlarmDeviceSettingsUseCase(WriteAlarmDeviceSettingsRequest(AlarmDeviceSettings(table))))
        assertArrayEquals(table, readBack())
        // Differs from the first table only in byte 5, so the read-back shows the safe write took
        // effect.
        val safe = table.copyOf().apply { this[5] = 99 }
        assertEquals(Response.Success(Unit), interactor.writeAlarmDeviceSafeSettingsUseCase(WriteAlarmDeviceSettingsRequest(AlarmDeviceSettings(safe))))
        assertArrayEquals(safe, readBack())
        assertEquals(Response.Success(Unit), interactor.resetAlarmDeviceSettingsUseCase())
        // After the reset the unit reads back 1024 zero bytes.
        assertArrayEquals(ByteArray(1024), readBack())
    }

    @Test(timeout = 60_000)
    fun aVoiceFirmwareIsSentWithProgressAndCheckedByCrc() = runBlocking {
        val interactor = connect()
        // A voice file as the parser reads it: the first word is where the data ends, the version
        // text at 6, and the data's CRC-32 after it.
        val data = ByteArray(196) { it.toByte() }.apply { 196.toBytes().copyInto(this); "1.0.3     ".toByteArray().copyInto(this, 6) }
        // The file is 200 bytes: 196 bytes of data whose first word is 196 and whose version text
        // starts at offset 6, followed by the data's CRC-32.
        val file = data + data.crc32().toBytes()
        val states = interactor.updateVoiceFirmwareFlowUseCase(UpdateFirmwareDataRequest("voice.bin", file)).toList()
            .map { (it as Response.Success).value }
        // distinct keeps the order in which statuses first appear, so this checks their sequence.
        assertEquals(listOf(FirmwareUpdateStatus.SENDING_DATA, FirmwareUpdateStatus.CHECKING_CRC, FirmwareUpdateStatus.FINISHED_SUCCESS),
            states.map { it.status }.distinct())
        // Progress 50 appears in both the sending and the CRC-checking stages.
        assertTrue(states.any { it.status == FirmwareUpdateStatus.SENDING_DATA && it.stateProgress == 50 })
        assertTrue(states.any { it.status == FirmwareUpdateStatus.CHECKING_CRC && it.stateProgress == 50 })
        // The unit keeps the whole file, CRC included.
        assertArrayEquals(file, host.alarmUnit.voiceFirmware)
    }

    @Test(timeout = 60_000)
    fun cloneDataIsWrittenAndReadBackAndTheBypassIsLearned() = runBlocking {
        val interactor = connect()
        val data = ByteArray(40) { (it * 3).toByte() }
        assertEquals(Response.Success(Unit), interactor.writeCloneDataUseCase(WriteCloneDataRequest(CloneData(CloneStatus.OK, data))))
        val read = (interactor.readCloneDataUseCase() as Response.Success).value
        assertEquals(CloneStatus.OK, read.cloneStatus)
        assertArrayEquals(data, read.data)
        // Before learning, the bypass reports WAIT.
        assertEquals(Response.Success(CloneBypassState(CloneStatus.OK, BypassLearningState(BypassLearningStatus.WAIT))), interactor.getCloneBypassStateUseCase())
        val learning = interactor.learnBypassFlowUseCase().toList().map { (it as Response.Success).value.bypassStatus }
        // Learning passes through TURN_ON_IGNITION_SUCCESS before it finishes.
        assertEquals(listOf(BypassLearningStatus.WAIT, BypassLearningStatus.TURN_ON_IGNITION_SUCCESS, BypassLearningStatus.FINISH_SUCCESS), learning)
        // The unit keeps the finished status after the flow ends.
        assertEquals(BypassLearningStatus.FINISH_SUCCESS, (interactor.getCloneBypassStateUseCase() as Response.Success).value.bypassLearningState.bypassStatus)
    }

    @Test(timeout = 30_000)
    fun peripheralsArePairedUpdatedAndDeletedOnTheUnit() = runBlocking {
        val interactor = connect()
        // first takes the current list from the stream.
        suspend fun devices() = (interactor.readDynamicDevicesUseCase().first() as Response.Success).value
        // Pairs device 2 with the address given as hex text.
        assertEquals(Response.Success(Unit), interactor.pairDynamicDeviceUseCase(DynamicDeviceCommandRequest(2, "A1B2C3D4E5F6")))
        assertEquals("A1B2C3D4E5F6", host.alarmUnit.peripherals[2]?.address)
        val paired = devices().single()
        // A newly paired tag is paired but not connected.
        assertEquals(listOf(2, DeviceType.TAG_760, true, false), listOf(paired.id, paired.type, paired.isPaired, paired.isConnected))
        assertEquals(Response.Success(Unit), interactor.updateDynamicDeviceUseCase(DynamicDeviceCommandRequest(2)))
        val updated = devices().single()
        // After the update the unit reports the tag as connected, with voltage 3.0 and temperature
        // 21.
        assertEquals(listOf(true, 3.0f, 21.toShort()), listOf(updated.isConnected, updated.voltage, updated.temperature))
        assertEquals(Response.Success(Unit), interactor.deleteDynamicDeviceUseCase(DynamicDeviceCommandRequest(2)))
        // Deleting leaves the list empty.
        assertEquals(0, devices().size)
    }

    @Test(timeout = 30_000)
    fun accelerometerSettingsWrittenAreReadBack() = runBlocking {
        val interactor = connect()
        val written = AccelerometerSettings(5, 10, 3, 8, 12.5f, 45f, 16)
        assertEquals(Response.Success(Unit), interactor.writeAccelerometerSettingsUseCase(WriteAccelerometerSettingsRequest(written)))
        val read = (interactor.readAccelerometerSettingsUseCase().first() as Response.Success).value
        // Compares every serialized field without relying on the settings class's equals.
        assertEquals(Json.encodeToString(written), Json.encodeToString(read))
    }

    /** The unit restarts (into or out of its boot loader): the link drops, and the app connects again. */
    private suspend fun AlarmDeviceInteractor.reconnectAfterRestart(): AlarmDeviceOperationMode {
        // Waiting for DISCONNECTED first keeps the READY check from matching the link that is
        // about to drop.
        getDeviceConnectionStateFlowUseCase().first { it == Response.Success(ConnectionState.DISCONNECTED) }
        assertEquals(Response.Success(Unit), connectUseCase())
        getDeviceConnectionStateFlowUseCase().first { it == Response.Success(ConnectionState.READY) }
        return (getAlarmDeviceInformationUseCase() as Response.Success).value.operationMode
    }

    @Test(timeout = 60_000)
    fun bootModesOfTheUnitAndItsModemAreSetAndLeft() = runBlocking {
        val interactor = connect()
        // Entering boot mode restarts the unit, which comes back as BOOT_NEW.
        assertEquals(Response.Success(Unit), interactor.setAlarmDeviceBootModeUseCase())
        assertEquals(AlarmDeviceOperationMode.BOOT_NEW, interactor.reconnectAfterRestart())
        assertEquals(Response.Success(Unit), interactor.exitAlarmDeviceBootModeUseCase())
        assertEquals(AlarmDeviceOperationMode.MAIN, interactor.reconnectAfterRestart())
        // The modem's boot mode needs no restart here, and the unit's mode becomes 0.
        assertEquals(Response.Success(Unit), interactor.setBluetoothModemBootModeUseCase())
        assertEquals(0, host.alarmUnit.mode)
    }

    @Test(timeout = 60_000)
    fun theMainFirmwareFileIsSentCheckedAndAppliedInBootMode() = runBlocking {
        val interactor = connect()
        // The unit is put into boot mode and reconnected before the file is sent, and neither
        // result is checked.
        interactor.setAlarmDeviceBootModeUseCase()
        interactor.reconnectAfterRestart()
        // An MLD file: a type byte, main version and name, the image's length and CRC-32, BLE version and name, the image.
        val image = ByteArray(300) { (it * 5).toByte() }
        // Text fields are padded to 8 and 12 bytes and the length and CRC take four bytes each, so
        // the 300-byte image starts at byte 49 of a 349-byte file.
        val file = byteArrayOf(1) + "2.60.0  DX-9X       ".toByteArray() +
            image.size.toBytes() + image.crc32().toBytes() +
            "1.10    BLE-DX      ".toByteArray() + image
        val states = interactor.updateAlarmDeviceFirmwareFlowUseCase(UpdateFirmwareDataRequest("dx.mld", file)).toList()
            .map { (it as Response.Success).value }
        assertEquals(listOf(FirmwareUpdateStatus.SENDING_DATA, FirmwareUpdateStatus.CHECKING_CRC, FirmwareUpdateStatus.APPLYING,
            FirmwareUpdateStatus.FINISHED_SUCCESS), states.map { it.status }.distinct())
        // The sending stage ends at 100.
        assertEquals(100, states.last { it.status == FirmwareUpdateStatus.SENDING_DATA }.stateProgress)
        // The unit keeps the file exactly as sent.
        assertArrayEquals(file, host.alarmUnit.firmwareFile)
        val information = (interactor.getAlarmDeviceInformationUseCase() as Response.Success).value
        // Without reconnecting, the unit reports the new version without its padding and is back
        // in MAIN.
        assertEquals(listOf("2.60.0", AlarmDeviceOperationMode.MAIN), listOf(information.firmwareVersion, information.operationMode))
    }
}

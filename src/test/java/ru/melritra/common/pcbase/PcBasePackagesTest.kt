/*
 * Checks PC base request packages byte for byte against frames written out by hand, and reads
 * hand-built response frames through PcBaseResponseMapper and DynamicDevicesResponseMapper. Every
 * frame starts with a command byte and multi-byte numbers go little-endian, and the le and bytes
 * helpers build the expected frames the same way. The last test shows that a frame too short for
 * its command, or one with the wrong command byte, raises PcBasePackageIsNotCorrectException
 * instead of mapping.
 */
package ru.melritra.common.pcbase

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.DynamicDevicesResponseMapper
import ru.melritra.common.pcbase.model.PcBaseUniTableType
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus
import ru.melritra.common.pcbase.model.peripheral.PcBaseDeviceType
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand
import ru.melritra.common.pcbase.packages.requests.CalibrateVoltageRequest
import ru.melritra.common.pcbase.packages.requests.InitPldFirmwareSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitSettingsTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.InitUniTableSendingPackage
import ru.melritra.common.pcbase.packages.requests.ManageDynamicDevicePackage
import ru.melritra.common.pcbase.packages.requests.SendDataFramePackage

/** Request packages and response mappers against frames written out by hand. */
class PcBasePackagesTest {

    private val mapper = PcBaseResponseMapper()

    @Test
    fun requestPackagesCarryCommandCodeLengthDataAndChecksum() {
        // Command 0x02, then the length 300 (0x012C) as 2C 01 00 00, then the CRC low byte first.
        assertArrayEquals(
            bytes(0x02, 0x2C, 0x01, 0, 0, 0x44, 0x33, 0x22, 0x11),
            InitSettingsTableSendingPackage(300, 0x11223344).pack()
        )
        // The table type comes last as one byte, 3 for ACC_TELEMETRY.
        assertArrayEquals(
            bytes(0x1C, 16, 0, 0, 0, 4, 3, 2, 1, 3),
            InitUniTableSendingPackage(16, 0x01020304, PcBaseUniTableType.ACC_TELEMETRY).pack()
        )
        // The byte array argument lands after the CRC and before the name, the reverse of the
        // constructor's order, and the name is not padded.
        assertArrayEquals(
            bytes(0x01, 8, 0, 0, 0, 0xEF, 0xBE, 0xAD, 0xDE, 0xAA, 0x55) + "DX".encodeToByteArray(),
            InitPldFirmwareSendingPackage(8, 0xDEADBEEF.toInt(), "DX", bytes(0xAA, 0x55)).pack()
        )
        // Frame number 2 as four bytes, then the data length 3 as one byte, then the data.
        assertArrayEquals(bytes(0x00, 2, 0, 0, 0, 3, 7, 8, 9), SendDataFramePackage(2, 3, bytes(7, 8, 9)).pack())
        // 1234 is 0x04D2, sent as two bytes with the low byte first.
        assertArrayEquals(bytes(0x17, 0xD2, 0x04), CalibrateVoltageRequest(1234).pack())
        // Device id 5, then DELETE as 2, then the data bytes.
        assertArrayEquals(
            bytes(0x79, 5, 2, 0xA1, 0xB2),
            ManageDynamicDevicePackage(5, PcBaseDynamicDeviceCommand.DELETE, bytes(0xA1, 0xB2)).pack()
        )
    }

    @Test
    fun responseMappersReadHandBuiltFrames() {
        // A 12-byte name and an 8-byte version, followed by the system id, a second word and the
        // work mode byte.
        val info = mapper.map(
            bytes(0x92) + "X-1900BT    ".encodeToByteArray() + "2.31    ".encodeToByteArray() +
                le(0x01020304) + le(0x80000005.toInt()) + bytes(2)
        ) as DeviceInformationResponse
        // The mapper keeps the fields' trailing padding.
        assertEquals("X-1900BT    ", info.systemName)
        assertEquals("2.31    ", info.firmwareVersion)
        assertEquals(0x01020304, info.systemId)
        // The second word, 0x80000005, is what sets isFullFirmwareSupported in this frame.
        assertTrue(info.isFullFirmwareSupported)
        assertEquals(2.toByte(), info.workMode)

        // The bytes after the command give the clone status and the learning status, and 02 03
        // give error code 0x0302.
        val bypass = mapper.map(bytes(0x8A, 0x01, 0x0B, 0x02, 0x03)) as BypassStatusResponse
        assertEquals(PcBaseCloneStatus.REQUIRED, bypass.cloneStatus)
        assertEquals(PcBaseBypassLearningStatus.FINISH_ERROR, bypass.bypassLearningStatus)
        assertEquals(0x0302, bypass.errorCode)

        val table = mapper.map(bytes(0xA2) + le(300) + le(0x11223344)) as ReadSettingsTableConfirmationResponse
        assertEquals(300, table.dataLength)
        assertEquals(0x11223344, table.crc)

        // The data is cut to the length byte, so the trailing 0x55 is ignored.
        val frame = mapper.map(bytes(0x80, 2, 0, 0, 0, 3, 7, 8, 9, 0x55)) as DataPackageResponse
        assertEquals(2, frame.packageNumber)
        assertArrayEquals(bytes(7, 8, 9), frame.packageData)

        // Status, firmware size, two words the test leaves unchecked, then the current position.
        val crc = mapper.map(bytes(0x8D, 0x01) + le(1000) + le(5) + le(6) + le(500)) as MldFirmwareCrcCheckResponse
        assertEquals(PcBaseCrcCheckStatus.IN_PROCESS, crc.crcCheckStatus)
        assertEquals(1000, crc.firmwareSize)
        assertEquals(500, crc.currentPosition)

        // An unknown command byte maps to UnsupportedResponse rather than throwing.
        assertTrue(mapper.map(bytes(0x40, 1)) is UnsupportedResponse)

        // Records follow the command byte: a paired tag and a connected pressure sensor (type 32).
        val devices = DynamicDevicesResponseMapper().map(bytes(0xAA, 0x01, 0, 31, 20, 0x82, 0, 12, 0xF6)) as DynamicDevicesResponse
        // Each record takes four bytes and ids follow record order. The last byte is signed, so
        // 0xF6 comes out as -10.
        assertEquals(
            listOf(PcBaseDynamicDevice(0, PcBaseDeviceType.TAG_760, true, false, 31, 20), PcBaseDynamicDevice(1, PcBaseDeviceType.PR_SENSOR, false, true, 12, -10)),
            devices.dynamicDevices
        )
    }

    /**
     * The second frame claims five data bytes but carries two. The dynamic devices mapper refuses
     * the 0xA2 frame even though its four bytes after the command would fill exactly one record,
     * so it checks the command byte as well as the length.
     */
    @Test
    fun mappersRejectFramesOfWrongLength() {
        // A read confirmation without its CRC, a data frame shorter than its length byte, a
        // truncated device information and a VIN cut short.
        listOf(
            bytes(0xA2) + le(300),
            bytes(0x80, 1, 0, 0, 0, 5, 1, 2),
            bytes(0x92, 1, 2),
            bytes(0x9E) + "WVW".encodeToByteArray(),
        ).forEach { frame ->
            assertThrows(PcBasePackageIsNotCorrectException::class.java) { mapper.map(frame) }
        }
        // The dynamic devices mapper takes neither an empty frame nor a long one of another command.
        listOf(bytes(), bytes(0xA2) + le(300)).forEach { frame ->
            assertThrows(PcBasePackageIsNotCorrectException::class.java) { DynamicDevicesResponseMapper().map(frame) }
        }
    }
}

/**
 * Each Int keeps only its low eight bits, so values above 0x7F, such as 0xEF, can be written
 * unsigned.
 */
internal fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

/**
 * Byte i holds bits 8i to 8i+7, so le(300) is 2C 01 00 00. ushr keeps negative values such as
 * 0x80000005 correct.
 */
internal fun le(value: Int) = ByteArray(4) { (value ushr (8 * it)).toByte() }

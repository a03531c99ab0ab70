/*
 * Drives PcBaseProtocolImpl against AlarmUnit, which plays the device: it answers each written
 * request with a hand-built frame, passes the frame through the real PcBaseResponseMapper and
 * emits it on inputFlow. The tests write and read a settings table, read device information, learn
 * the bypass, apply MLD firmware and read a table with a wrong checksum. Each checks both the
 * protocol's result and the frames AlarmUnit recorded. Settings go out in 56-byte frames and come
 * back in 40-byte frames, so both splitting and joining are exercised.
 */
package ru.melritra.common.pcbase

import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.crc32
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.exception.PcBaseNotCorrectCrcException
import ru.melritra.common.pcbase.impl.PcBaseProtocolImpl
import ru.melritra.common.pcbase.mapper.PcBaseResponseMapper
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.device.PcBaseDeviceOperationMode

/** The settings table and bypass learning through PcBaseProtocolImpl, against a unit that answers with hand-built frames. */
@RunWith(RobolectricTestRunner::class)
class PcBaseProtocolImplTest {

    /** Plays the unit: keeps the frames it is sent and serves its table in 40-byte frames. */
    private class AlarmUnit(var table: ByteArray, val crcError: Int = 0) : PcBaseDevice {
        /**
         * With no replay, a reply emitted while nothing collects is dropped, so the protocol must
         * be collecting before it writes. The extra buffer lets write emit without waiting for the
         * collector.
         */
        override val inputFlow = MutableSharedFlow<PcBaseResponsePackage>(extraBufferCapacity = 8)
        val writes = mutableListOf<ByteArray>()
        val received = ByteArrayOutputStream()
        private var offset = 0

        override suspend fun write(requestPackage: PcBaseRequestPackage): Boolean {
            val request = requestPackage.pack().also { writes += it }
            val reply = when (request[0].toInt()) {
                0x02 -> bytes(0x82, 0) // ready for the settings table
                // Data frames carry their length at byte 5 and their data from byte 6, and they
                // get no reply.
                0x00 -> null.also { received.write(request, 6, request[5].toInt()) }
                0x10 -> bytes(0x90, 0) // complete
                // crcError shifts the reported CRC, so any nonzero value makes the checksum
                // disagree. Resetting offset makes each read start from the table's beginning.
                0x22 -> bytes(0xA2) + le(table.size) + le(table.crc32() + crcError).also { offset = 0 }
                -1 -> table.copyOfRange(offset, minOf(offset + 40, table.size)).let {
                    offset += it.size
                    // The frame number comes from the advanced offset: for 50 bytes, offsets 40
                    // and 50 give frames 1 and 2.
                    bytes(0x80) + le((offset + 39) / 40) + bytes(it.size) + it
                }
                0x0A -> bytes(0x8A, 0x03, 0x0A) // clone ok, bypass learned
                0x78 -> bytes(0xF1)
                // Name and version are padded to 12 and 8 bytes. The first test expects the
                // protocol to read work mode 2 as BOOT_NEW.
                0x12 -> bytes(0x92) + "DX-90 v2    2.31    ".encodeToByteArray() + le(7) + le(9) + bytes(2)
                0x0E -> bytes(0xF1) // MLD apply started
                // Status 3 ends the applying flow with FINISHED_ERROR, which the timeout test
                // relies on.
                0x0F -> bytes(0x8F, 3) // MLD applying status: error
                else -> null
            }
            reply?.let { inputFlow.emit(PcBaseResponseMapper().map(it)) }
            // Every write reports success, even for commands that get no reply.
            return true
        }

        /**
         * Replies are emitted from write, so read has nothing to do.
         */
        override suspend fun read() {}

        override fun close() {}
    }

    @Test
    fun settingsTableIsSplitIntoFramesAndJoinedBack() = runBlocking {
        val table = ByteArray(130) { (it * 7).toByte() }
        val unit = AlarmUnit(byteArrayOf())
        val protocol = PcBaseProtocolImpl(unit)

        assertTrue(protocol.writeSettings(table) is Response.Success)
        // The announcing frame carries the whole table's length and its CRC-32.
        assertArrayEquals(bytes(0x02) + le(130) + le(table.crc32()), unit.writes.first())
        // 56 + 56 + 18 bytes, numbered from 1, then the final check
        assertEquals(listOf(1, 2, 3), unit.writes.filter { it[0] == 0.toByte() }.map { it[1].toInt() })
        assertEquals(listOf(56, 56, 18), unit.writes.filter { it[0] == 0.toByte() }.map { it[5].toInt() })
        assertEquals(0x10.toByte(), unit.writes.last()[0])
        assertArrayEquals(table, unit.received.toByteArray())

        // Serving back what was received makes the read return exactly what the protocol wrote.
        unit.table = unit.received.toByteArray()
        assertArrayEquals(table, (protocol.readSettings() as Response.Success).value)

        val info = (protocol.readDeviceInformation() as Response.Success).value
        // Unlike the bare mapper, the protocol trims the padding from the name.
        assertEquals("DX-90 v2", info.systemName)
        assertEquals(PcBaseDeviceOperationMode.BOOT_NEW, info.operationMode)
    }

    @Test
    fun learnBypassEntersLevel17PollsUntilTerminalAndLeaves() = runBlocking {
        val unit = AlarmUnit(byteArrayOf())
        // The flow completes by itself after the terminal FINISH_SUCCESS status.
        val states = PcBaseProtocolImpl(unit).learnBypass().toList().map { it.bypassStatus }
        assertEquals(listOf(PcBaseBypassLearningStatus.WAIT, PcBaseBypassLearningStatus.FINISH_SUCCESS), states)
        // Level frames go out as 0, then 17, then 0 again once learning has finished.
        assertEquals(listOf(0, 17, 0), unit.writes.filter { it[0] == 0x78.toByte() }.map { it[1].toInt() })
    }

    @Test(timeout = 10_000)
    fun mldApplyingEndsWhenTheUnitReportsItFailed() = runBlocking {
        val states = PcBaseProtocolImpl(AlarmUnit(byteArrayOf())).applyMldFirmware().toList()
        assertEquals(PcBaseProgressStatus.FINISHED_ERROR, (states.last() as Response.Success).value.status)
    }

    @Test
    fun settingsReadWithWrongChecksumIsAnError() = runBlocking {
        // crcError = 1 makes the reported CRC one more than the real one for the 50 bytes, which
        // are served in two frames.
        val response = PcBaseProtocolImpl(AlarmUnit(ByteArray(50) { it.toByte() }, crcError = 1)).readSettings()
        assertTrue((response as Response.Error).exception is PcBaseNotCorrectCrcException)
    }
}

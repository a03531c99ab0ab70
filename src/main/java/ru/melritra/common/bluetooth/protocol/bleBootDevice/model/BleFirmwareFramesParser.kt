/*
 * Splits firmware bytes into frames, where each frame is a two-byte length prefix followed by that
 * many data bytes.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice.model

import ru.melritra.common.core.utils.getShortAt

object BleFirmwareFramesParser {
    const val FRAME_LENGTH_SIZE = 2

    fun parse(data: ByteArray): List<BleFirmwareFrame> {
        val frames = mutableListOf<BleFirmwareFrame>()
        var current = 0
        // The loop runs while more than two bytes remain. For example, 7 bytes with a prefix of 3
        // give frame bytes 2..4, current becomes 5, and the loop stops.
        while (current < data.size - 2) {
            val frameSize = data.getShortAt(current)
            val frameStart = current + FRAME_LENGTH_SIZE
            val frameEnd = frameStart + frameSize
            val frameData = data.sliceArray(frameStart until frameEnd)
            frames.add(BleFirmwareFrame(frameData))
            current = frameEnd
        }
        return frames
    }
}

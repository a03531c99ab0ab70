package ru.melritra.common.bluetooth.protocol.ble.impl

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.parsers.BaseBleAlarmDevicePackageParser
import ru.melritra.common.core.utils.Log
import ru.melritra.common.core.utils.getShortAt
import ru.melritra.common.core.utils.indexOfFirst
import ru.melritra.common.core.utils.toHex

//сбор пакетов из байт стрима, складываем данные и забираем когда соберётся
class BlePackagesBufferHandler {
	private val TAG = "BlePackagesBufferHandler"
	
	private val packageParser = BaseBleAlarmDevicePackageParser()
	private val channel = Channel<ByteArray>(Channel.UNLIMITED)

	/**
	 * Cold flow: every collector runs its own loop on the same channel, so collect it in one place
	 * only or the chunks get split between collectors.
	 */
	val parsedPackages: Flow<BlePackage> = flow {
		// Holds an incomplete frame, from its STX, until the rest arrives.
		var currBytes = ByteArray(0)

		while (currentCoroutineContext().isActive) {
			val channelBytes = channel
				.receive()
			val bigBytes = currBytes.plus(channelBytes)

			var skipSize = 0
			while (skipSize < bigBytes.size) {

				// ищем STX начиная с позиции skipSize, получаем индекс STX или -1
				val nextStxIndex = bigBytes.indexOfFirst(skipSize) { it == BlePackage.STX }
				if (nextStxIndex < 0) break

				//если размер и индексовая позиция дали порнуху - break
				if (nextStxIndex + 3 >= bigBytes.size) {
					// Keep the frame's first bytes until the rest of its header arrives.
					currBytes = bigBytes.sliceArray(nextStxIndex until bigBytes.size)
					break
				}
				
				//если старший бит байта команды установлен, то пакет на 2 байта длиннее
				val isAdditionalShortUsed = (bigBytes[nextStxIndex + 3] < 0)

				//если размер и индексовая позиция дали порнуху - break
				if (nextStxIndex + 1 + 2 >= bigBytes.size) {
					break
				}

				// The length field counts data only; a length of 4 with the high command bit set
				// gives 4 + 8 = 12 bytes.
				val fullPackageLength =
					(bigBytes.getShortAt(nextStxIndex + BlePackage.POSITION_LENGTH) + 
						if (isAdditionalShortUsed) 8 else 6)
				val endIndex = nextStxIndex + fullPackageLength

				// If the frame is not complete yet, keep it from its STX and wait for the next
				// chunk.
				if (bigBytes.size < endIndex) {
					currBytes = bigBytes
						.sliceArray(nextStxIndex until bigBytes.size)
					break
				} else {
					skipSize = nextStxIndex
				}

				// получаем пакет
				val bytes = bigBytes
					.sliceArray(nextStxIndex until endIndex)
				
				val bp = packageParser.parsePackage(bytes)
				if (bp == null) {
					// Not a frame after all: look for the next STX after this one.
					currBytes = ByteArray(0)
					skipSize = nextStxIndex + 1
					continue
				} else {
					emit(bp)
					Log.debugApi(TAG) {
						(
							if (bp is BlePackage.Response) {
								"Read ble package - code: ${
									bp.code
										.toUByte().toString(radix = 16)
								} data: ${
									bp.data.toHex()
								} error: ${
									bp.errorCode.toUShort().toString(radix = 16)
								}"
							} else
								"Read ble package - code: ${bp.code.toUByte().toString(radix = 16)} data: ${bp.data.toHex()}"
							)
					}
				}

				// переходим к следующему пакету
				skipSize += fullPackageLength
				currBytes =
					ByteArray(0)
			}
		}
	}
	
	/**
	 * The channel is unlimited, so trySend never suspends or drops for lack of room.
	 */
	fun pushBytes(bytes: ByteArray) {
		channel.trySend(bytes)
	}
	
	/**
	 * Drops chunks the flow has not taken yet; a partial frame already held inside the running
	 * flow stays.
	 */
	fun clearBuffer() {
		while (!channel.isEmpty)
			channel.tryReceive()
	}
}

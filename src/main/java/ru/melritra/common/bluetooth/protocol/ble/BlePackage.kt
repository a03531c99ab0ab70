/*
 * Models one BLE frame as a sealed type: Request and Response share STX, payload length, command
 * code, payload and CRC, and Response adds a two-byte error code that sits before the payload.
 */
package ru.melritra.common.bluetooth.protocol.ble

sealed class BlePackage(
    val stx: Byte,
    val dataLength: Int,
    val code: Byte,
    val data: ByteArray,
	val crc: Short,
) {
	class Response(
		stx: Byte,
		dataLength: Int,
		code: Byte,
		data: ByteArray,
		crc: Short,
		val errorCode: Short
	) : BlePackage(stx, dataLength, code, data, crc)
	
	class Request(
		stx: Byte,
		dataLength: Int,
		code: Byte,
		data: ByteArray,
		crc: Short,
	) : BlePackage(stx, dataLength, code, data, crc)
	
	//длюбые структуры данных используемые в парсинге BLE пакета
	companion object {
		const val STX: Byte = 2
		/**
		 * STX 1 + length 2 + code 1 + CRC 2 gives 6 bytes around the payload, and the response's
		 * error code brings it to 8.
		 */
		const val REQUEST_SERVICE_FIELDS_LENGTH = 6
		const val RESPONSE_SERVICE_FIELDS_LENGTH = 8
		const val REQUEST_DATA_POSITION = 4
		const val RESPONSE_DATA_POSITION = 6
		const val POSITION_CMD = 3
		const val CMD_LENGTH = 1
		const val POSITION_STX = 0
		const val POSITION_LENGTH = 1
		const val POSITION_ERROR = 4
		const val SIZE_LENGTH = 2
		const val SIZE_ERROR = 2
		const val SIZE_CRC = 2
	}
}

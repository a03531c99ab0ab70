/*
 * Builds the layered device objects for one Bluetooth connection and hands each the single
 * dispatcher given at construction. A raw BLE device and its common wrapper feed the boot and
 * alarm devices. An alarm device feeds the CPU alarm device, which in turn feeds the PC-base
 * protocol. Because each method takes the layer below it, callers must build the layers bottom-up
 * in that order.
 */
package ru.melritra.common.bluetooth.repository.impl

import kotlin.coroutines.CoroutineContext

import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.common.bluetooth.protocol.alarmDevice.PandoraBleAlarmDevice
import ru.melritra.common.bluetooth.protocol.alarmDevice.impl.PandoraBleAlarmDeviceImpl
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.PandoraBleBootDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.impl.PandoraBleBootDeviceForIosImpl
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.bluetooth.protocol.commonDevice.impl.PandoraBleCommonDeviceImpl
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.impl.PandoraCpuAlarmDeviceImpl
import ru.melritra.common.bluetooth.protocol.pcbase.BlePcBaseDevice
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.impl.PcBaseProtocolImpl

internal class BluetoothRepositoryFactoryImpl(
	override val dispatcher: CoroutineContext,
	override val deviceRepository: BluetoothDeviceRepository
) : BluetoothRepositoryFactory {
	
	override fun createCommonBleDevice(bleDevice: PandoraBleDevice): PandoraCommonBleDevice =
		PandoraBleCommonDeviceImpl(bleDevice, dispatcher)
	
	/**
	 * The boot device built here is always PandoraBleBootDeviceForIosImpl; nothing in this method
	 * branches on platform.
	 */
	override fun createBleBootDevice(
		bleDevice: PandoraBleDevice,
		commonBleDevice: PandoraCommonBleDevice
	): PandoraBleBootDevice = PandoraBleBootDeviceForIosImpl(bleDevice, commonBleDevice, dispatcher)
	
	override fun createBleAlarmDevice(
		bleDevice: PandoraBleDevice,
		commonBleDevice: PandoraCommonBleDevice
	): PandoraBleAlarmDevice = PandoraBleAlarmDeviceImpl(bleDevice, commonBleDevice, dispatcher)
	
	override fun createCpuAlarmDevice(bleAlarmDevice: PandoraBleAlarmDevice): PandoraCpuAlarmDevice =
		PandoraCpuAlarmDeviceImpl(bleAlarmDevice, dispatcher)
	
	/**
	 * Builds a new alarm device through createBleAlarmDevice on every call, so the result shares
	 * no alarm-device object with earlier calls.
	 */
	override fun createCpuAlarmDevice(
		bleDevice: PandoraBleDevice,
		commonBleDevice: PandoraCommonBleDevice
	): PandoraCpuAlarmDevice =
		PandoraCpuAlarmDeviceImpl(
			createBleAlarmDevice(bleDevice, commonBleDevice),
			dispatcher
		)
	
	
	override fun createPcBaseProtocol(cpuAlarmDevice: PandoraCpuAlarmDevice): PcBaseProtocol {
		// The CPU alarm device is wrapped as a BlePcBaseDevice on the shared dispatcher, and the
		// protocol receives only that wrapper.
		val device = BlePcBaseDevice(cpuAlarmDevice, dispatcher)
		return PcBaseProtocolImpl(device)
	}
}

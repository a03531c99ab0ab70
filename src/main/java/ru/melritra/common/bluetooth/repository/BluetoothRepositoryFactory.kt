/*
 * Central factory that exposes the device repository and a coroutine dispatcher and builds the
 * layered device objects. A PandoraBleDevice becomes a common device, which combines with it into
 * alarm, boot or CPU alarm devices; a CPU alarm device then gives a PcBaseProtocol.
 */
package ru.melritra.common.bluetooth.repository

import kotlin.coroutines.CoroutineContext

import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.common.bluetooth.protocol.alarmDevice.PandoraBleAlarmDevice
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.protocol.bleBootDevice.PandoraBleBootDevice
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice
import ru.melritra.common.pcbase.PcBaseProtocol

interface BluetoothRepositoryFactory {
    val deviceRepository: BluetoothDeviceRepository

    val dispatcher: CoroutineContext

    /**
     * The alarm, boot and common creators return nullable types, so callers must handle a null
     * result.
     */
    fun createBleAlarmDevice(bleDevice: PandoraBleDevice, commonBleDevice: PandoraCommonBleDevice): PandoraBleAlarmDevice?

    fun createBleBootDevice(bleDevice: PandoraBleDevice, commonBleDevice: PandoraCommonBleDevice): PandoraBleBootDevice?

    fun createCommonBleDevice(bleDevice: PandoraBleDevice): PandoraCommonBleDevice?

    fun createCpuAlarmDevice(bleAlarmDevice: PandoraBleAlarmDevice): PandoraCpuAlarmDevice

    /**
     * Unlike the overload that takes an existing PandoraBleAlarmDevice and always returns a value,
     * this variant builds from raw parts and may return null.
     */
    fun createCpuAlarmDevice(
        bleDevice: PandoraBleDevice,
        commonBleDevice: PandoraCommonBleDevice
    ): PandoraCpuAlarmDevice?

    fun createPcBaseProtocol(cpuAlarmDevice: PandoraCpuAlarmDevice): PcBaseProtocol

}

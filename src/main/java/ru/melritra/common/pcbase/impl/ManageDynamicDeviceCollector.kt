/*
 * When run as a flow body, it writes one dynamic-device management package, carrying the device
 * id, command and address, to the protocol's device.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDeviceCommand
import ru.melritra.common.pcbase.packages.requests.ManageDynamicDevicePackage

internal class ManageDynamicDeviceCollector(private val impl: PcBaseProtocolImpl, private val deviceId: Int, private val command: PcBaseDynamicDeviceCommand, private val deviceAddress: ByteArray) {

    suspend operator fun invoke(collector: FlowCollector<PcBaseResponsePackage>) {
        // The id is narrowed to its low 8 bits, so 300 becomes 44 and 200 becomes -56 as a Byte.
        impl.pcBaseDevice.write(ManageDynamicDevicePackage(deviceId.toByte(), command, deviceAddress))
    }
}

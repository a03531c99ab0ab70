/*
 * Response of type READ_DYNAMIC_DEVICES that wraps the list of dynamic devices.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.peripheral.PcBaseDynamicDevice

class DynamicDevicesResponse(
    val dynamicDevices: List<PcBaseDynamicDevice>
) : PcBaseResponsePackage(PcBaseResponseType.READ_DYNAMIC_DEVICES)

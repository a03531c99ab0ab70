/*
 * Writes the ReadDeviceInformationPackage request to pcBaseDevice and returns without reading any
 * reply.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.pcbase.packages.requests.ReadDeviceInformationPackage

internal suspend fun PcBaseProtocolImpl.sendReadDeviceInformation() {
    pcBaseDevice.write(ReadDeviceInformationPackage)
}

/*
 * Writes the ReadVehicleVINPackage request to pcBaseDevice without reading any reply.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.pcbase.packages.requests.ReadVehicleVINPackage

internal suspend fun PcBaseProtocolImpl.sendReadVin() {
    pcBaseDevice.write(ReadVehicleVINPackage)
}

/*
 * Writes the ReadModemIMEIPackage request to pcBaseDevice without reading any reply.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.pcbase.packages.requests.ReadModemIMEIPackage

internal suspend fun PcBaseProtocolImpl.sendReadModemIMEI() {
    pcBaseDevice.write(ReadModemIMEIPackage)
}

/*
 * Writes a SetBootModeByUsbRequest to the protocol's device; no response is awaited here.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.pcbase.packages.requests.SetBootModeByUsbRequest

internal suspend fun PcBaseProtocolImpl.writeSetBootModeByUsbRequest() {
    pcBaseDevice.write(SetBootModeByUsbRequest())
}

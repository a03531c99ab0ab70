/*
 * Declares the session element that wraps a PcBaseProtocol. initialize stores the protocol and
 * clear drops it. Reading protocol before initialize or after clear throws
 * DeviceSessionElementIsNotInitializedException, and Key fetches the element from a session.
 */
package ru.melritra.devices.domain.deviceSession.elements

import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.devices.domain.deviceSession.SessionElement
import ru.melritra.devices.domain.deviceSession.SessionKey
import ru.melritra.devices.domain.errors.DeviceSessionElementIsNotInitializedException

interface PcBase : SessionElement {

    fun initialize(pcBaseDevice: PcBaseProtocol)

    fun clear()

    @get:Throws(DeviceSessionElementIsNotInitializedException::class)
    val protocol: PcBaseProtocol

    companion object Key : SessionKey<PcBase>
}

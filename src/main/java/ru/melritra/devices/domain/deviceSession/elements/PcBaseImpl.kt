/*
 * Stores the PcBaseProtocol in an atomic reference that initialize sets and clear resets to null.
 * The protocol getter throws DeviceSessionElementIsNotInitializedException while the reference is
 * null.
 */
package ru.melritra.devices.domain.deviceSession.elements

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.devices.domain.errors.DeviceSessionElementIsNotInitializedException

internal class PcBaseImpl : PcBase {

    override val key: PcBase.Key = PcBase.Key

    private val _pcBaseProtocol: AtomicReference<PcBaseProtocol?> = AtomicReference(null)

    /**
     * Replaces any earlier protocol without closing it.
     */
    override fun initialize(pcBaseDevice: PcBaseProtocol) {
        _pcBaseProtocol.value = pcBaseDevice
    }

    override fun clear() {
        _pcBaseProtocol.value = null
    }

    @get:Throws(DeviceSessionElementIsNotInitializedException::class)
    override val protocol: PcBaseProtocol
        get() = _pcBaseProtocol.value ?: throw DeviceSessionElementIsNotInitializedException(
            sessionElement = PcBase.Key,
            elementPart = "protocol",
        )

    /**
     * Closes the stored protocol, or does nothing if clear has already removed it.
     */
    override suspend fun close() {
        _pcBaseProtocol.value?.close()
    }
}

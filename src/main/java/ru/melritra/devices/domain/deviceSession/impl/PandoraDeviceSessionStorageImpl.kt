/*
 * Keeps a single current device session in an atomic reference. Setting a non-null session closes
 * any held one, then opens the new one and stores it; setting null closes the held session and
 * clears the reference.
 */
package ru.melritra.devices.domain.deviceSession.impl

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

class PandoraDeviceSessionStorageImpl : PandoraDeviceSessionStorage {

    private val current = AtomicReference<PandoraDeviceSession?>(null)

    override suspend fun setCurrentSession(session: PandoraDeviceSession?) {
        if (session != null) createSession(newSession = session) else clearSession()
    }

    override val currentSession: PandoraDeviceSession? get() = current.value

    override suspend fun clearSession() {
        if (current.value != null) {
            closeSession()
        }
        current.value = null
    }

    private suspend fun createSession(newSession: PandoraDeviceSession) {
        if (current.value != null) {
            closeSession()
        }
        // The new session is opened before it is stored, so if opening throws, the reference stays
        // null because the old session was already closed.
        newSession.openSession()
        current.value = newSession
    }

    private suspend fun closeSession() {
        current.value?.let { session ->
            session.closeSession()
            current.value = null
        }
    }
}

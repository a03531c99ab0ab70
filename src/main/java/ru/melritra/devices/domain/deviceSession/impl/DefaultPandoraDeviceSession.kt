/*
 * Keeps session elements in a thread-confined map keyed by SessionKey and owns a supervisor scope
 * for session work. Opening suspends until the subclass's connection manager reports READY, and
 * closing closes every registered element.
 */
package ru.melritra.devices.domain.deviceSession.impl

import co.touchlab.stately.isolate.IsolateState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first

import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSession
import ru.melritra.devices.domain.deviceSession.SessionElement
import ru.melritra.devices.domain.deviceSession.SessionKey
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager

/**
 * Дефолтная реализация сессии.
 */
abstract class DefaultPandoraDeviceSession(
    override val deviceId: String,
    dispatcher: CoroutineContext,
) : PandoraDeviceSession {

    /**
     * IsolateState confines the map to one thread, so every read and write goes through access.
     */
    private val elements = IsolateState { mutableMapOf<SessionKey<*>, SessionElement>() }
    /**
     * SupervisorJob keeps one failed child from cancelling the session's other coroutines.
     */
    protected val sessionScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcher + CoroutineName("PandoraDeviceSessionImpl")
    )

    override fun <E : SessionElement> get(key: SessionKey<E>): E = elements.access {
        it[key] as? SessionElement
    } as E

    final override fun addElement(element: SessionElement) {
        elements.access {
            // An element whose key is already present replaces the earlier one.
            it.put(element.key, element)
        }
    }

    protected abstract val deviceConnectionManager: DeviceConnectionManager

    override suspend fun openSession() {
        deviceConnectionManager
            .connectionState
            .first { it == ConnectionState.READY }
    }

    override suspend fun closeSession() {
        // The values are copied inside access so that close runs outside the isolated block; the
        // elements stay in the map afterwards.
        val elementsToClose = elements.access { it.values.toList() }
        elementsToClose.forEach { it.close() }
    }
}

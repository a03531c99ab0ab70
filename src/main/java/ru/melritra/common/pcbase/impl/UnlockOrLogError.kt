/*
 * Releases the mutex; if unlock throws, for example because it isn't locked, the error is logged
 * rather than propagated.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.sync.Mutex

import org.lighthousegames.logging.KmLogging

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log

internal suspend fun Mutex.unlockOrLogError() {
    try {
        unlock()
        Response.Success(Unit)
    } catch (e: Throwable) {
        val log = Log.log
        // The stack trace string is built only when error logging is enabled.
        if (KmLogging.isLoggingError) {
            log.errorApi("safeRun", e.stackTraceToString(), e)
        }
        Response.Error.General(e, e.message)
    }
}

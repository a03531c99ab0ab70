package ru.melritra.common.core.utils

import org.lighthousegames.logging.KmLog

/**
 * The shared logger of the libraries.
 */
object Log {
    val log = KmLog("MelriTra")

    /** Logs a debug message from the BLE layer under [tag]. */
    fun debugApi(tag: String?, msg: () -> Any?) = log.d(tag, msg)
}

package ru.melritra.common.core.utils

import org.lighthousegames.logging.KmLog

/**
 * The shared logger of the libraries.
 */
object Log {
    val log = KmLog("MelriTra")
}

// Stand-in for the logging library org.lighthousegames.logging (not served): a tagged logger that
// writes to android.util.Log.
package org.lighthousegames.logging

import android.util.Log

open class KmLog(private val defaultTag: String) {
    val tagName: String get() = defaultTag

    /**
     * msg is always evaluated here, whereas the library's KmLog first checks KmLogging's level
     * flag.
     */
    fun d(tag: String? = null, msg: () -> Any?) = debugApi(tag ?: defaultTag, msg().toString())
    fun debug(tag: String? = null, msg: () -> Any?) = debugApi(tag ?: defaultTag, msg().toString())
    fun e(tag: String? = null, t: Throwable? = null, msg: () -> Any?) = errorApi(tag ?: defaultTag, msg().toString(), t)
    fun e(err: Throwable?, tag: String? = null, msg: () -> Any?) = errorApi(tag ?: defaultTag, msg().toString(), err)
    fun error(tag: String? = null, t: Throwable? = null, msg: () -> Any?) = errorApi(tag ?: defaultTag, msg().toString(), t)

    open fun debugApi(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    open fun errorApi(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}

// Stand-in for the logging library org.lighthousegames.logging (not served): which levels are on,
// and a logger that writes to android.util.Log.
package org.lighthousegames.logging

object KmLogging {
    val isLoggingError: Boolean get() = true
    val isLoggingDebug: Boolean get() = true
}

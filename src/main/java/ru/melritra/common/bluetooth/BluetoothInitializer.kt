/*
 * Captures the application context at startup through androidx.startup, so createBluetoothManager
 * can build a BluetoothManager without being passed a Context.
 */
package ru.melritra.common.bluetooth

import android.content.Context
import androidx.startup.Initializer
import ru.melritra.common.bluetooth.core.BluetoothManager

internal var appContext: Context? = null

fun createBluetoothManager(): BluetoothManager {
    // Throws NullPointerException if called before BluetoothInitializer.create has stored the
    // context.
    return BluetoothManager(appContext!!)
}

class BluetoothInitializer : Initializer<Context> {

    override fun create(context: Context): Context {
        // Keeps the application context, not the given one, so the global reference does not pin a
        // shorter-lived context.
        return context.applicationContext.also { appContext = it }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}

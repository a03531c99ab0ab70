/*
 * Builds a Kodein DI container for the given coroutine dispatcher and exposes its
 * BluetoothRepositoryFactory, resolved once at construction.
 */
package ru.melritra.common.bluetooth

import kotlin.coroutines.CoroutineContext
import org.kodein.di.direct
import org.kodein.di.instance
import ru.melritra.common.bluetooth.di.createBluetoothModule
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory

class CoreBluetoothModule(dispatcher: CoroutineContext) {
    private val di = createBluetoothModule(dispatcher)

    /**
     * di.direct resolves synchronously, so construction throws if the container binds no
     * BluetoothRepositoryFactory.
     */
    val bluetoothRepositoryFactory: BluetoothRepositoryFactory =
        di.direct.instance<BluetoothRepositoryFactory>()
}

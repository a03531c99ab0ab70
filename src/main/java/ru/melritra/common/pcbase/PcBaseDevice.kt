/*
 * Device transport: requests go out through write, which returns a Boolean, and responses arrive
 * on the shared inputFlow.
 */
package ru.melritra.common.pcbase

import kotlinx.coroutines.flow.SharedFlow

interface PcBaseDevice {

    val inputFlow: SharedFlow<PcBaseResponsePackage>

    suspend fun write(requestPackage: PcBaseRequestPackage): Boolean

    suspend fun read()

    fun close()
}

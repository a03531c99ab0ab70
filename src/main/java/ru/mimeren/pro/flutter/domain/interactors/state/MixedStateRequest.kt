/*
 * Names the state source and the device key that source needs.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class MixedStateRequest(
    val deviceId: Long? = null,
    val deviceUUID: String? = null,
    val type: StateSourceType = StateSourceType.NETWORK
): Request() {
    /**
     * Each source needs its own key. NETWORK with deviceId = 5 passes, BLUETOOTH with deviceUUID =
     * "" fails, and NETWORK with only a UUID fails.
     */
    override fun validate(): Boolean = when {
        type == StateSourceType.NETWORK && deviceId != null -> true
        type == StateSourceType.BLUETOOTH && !deviceUUID.isNullOrEmpty() -> true
        else -> false
    }
}

package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState

/**
 * Predicate: true when response is success with DISCONNECTED state.
 */
internal fun isDisconnectedPredicate(response: Response<ConnectionState>): Boolean {
    // An error response counts as not disconnected, so this returns false rather than failing.
    val success = response as? Response.Success ?: return false
    return success.value == ConnectionState.DISCONNECTED
}

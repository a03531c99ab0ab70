/*
 * Process-wide mutable holder for the current state source type, which starts as NETWORK, and for
 * nullable device identifiers.
 */
package ru.mimeren.pro.flutter.storage

import ru.mimeren.pro.flutter.domain.interactors.state.StateSourceType

object CurrentStateSourceTypeStorage {
    var type: StateSourceType = StateSourceType.NETWORK

    var deviceUUID: String? = null
    var deviceId: Long? = null
}

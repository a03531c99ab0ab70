/*
 * Lists the two state sources, serializable through kotlinx.serialization.
 */
package ru.mimeren.pro.flutter.domain.interactors.state

import kotlinx.serialization.Serializable

@Serializable
enum class StateSourceType {
    NETWORK,
    BLUETOOTH
}

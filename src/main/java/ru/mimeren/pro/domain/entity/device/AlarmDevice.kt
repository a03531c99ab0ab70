/*
 * Holds one alarm device's identity, hardware details, online and motion flags, SIM cards,
 * permissions and features, and can be serialized with kotlinx.serialization.
 */
package ru.mimeren.pro.domain.entity.device

import kotlinx.serialization.Serializable
import ru.mimeren.pro.domain.entity.state.status.GsmSim

/**
 * Only id and name need values; online, moving and simCards are mutable, and permissions and
 * features default to new instances.
 */
@Serializable
data class AlarmDevice(
    val id: Long,
    val name: String,
    val type: String? = null,
    val model: String? = null,
    val firmware: String? = null,
    val photo: String? = null,
    var online: Boolean = false,
    var moving: Boolean = false,
    var simCards: List<GsmSim>? = null,
    val permissions: AlarmDevicePermissions = AlarmDevicePermissions(),
    val features: AlarmDeviceFeatures = AlarmDeviceFeatures()
)

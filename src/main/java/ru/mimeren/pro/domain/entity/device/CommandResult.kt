package ru.mimeren.pro.domain.entity.device

import kotlinx.serialization.Serializable

/**
 * Result of command execution.
 */
@Serializable
data class CommandResult(
    /** Command ID. */
    val command: Int,
    /** Result code. */
    val resultCode: Int,
    /** Result title. */
    val title: String?,
    /** Result sub title. */
    val subTitle: String?
)

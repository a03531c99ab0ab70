/*
 * Serializable holder of dev_id, command and result; any key missing from the input decodes to
 * null.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

@Serializable
data class ApiWsCommand(
    val dev_id: Long? = null,
    val command: Int? = null,
    val result: Int? = null,
)

/*
 * Serializable set of four nullable Long fields, each null when its key is missing from the input.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

@Serializable
data class ApiTime(
    val online: Long? = null,
    val onlined: Long? = null,
    val command: Long? = null,
    val setting: Long? = null
)

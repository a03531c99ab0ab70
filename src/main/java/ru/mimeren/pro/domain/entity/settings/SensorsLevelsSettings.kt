/*
 * Holds two required integer sensor levels, warning and main, for serialization.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so deserialization needs both.
 */
@Serializable
data class SensorsLevelsSettings (
    val warningLevel: Int,
    val mainLevel: Int,
)

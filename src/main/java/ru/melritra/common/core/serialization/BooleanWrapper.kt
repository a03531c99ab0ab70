/*
 * Wraps one Boolean in a serializable class with a fixed serial name.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BooleanWrapper")
data class BooleanWrapper(
    val boolean : Boolean
)

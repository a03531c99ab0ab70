/*
 * Wraps one Int in a serializable class with a fixed serial name.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IntWrapper")
data class IntWrapper(
    val int : Int
)

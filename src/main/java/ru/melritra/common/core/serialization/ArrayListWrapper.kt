/*
 * Wraps a generic list in a serializable class with a fixed serial name.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ArrayListWrapper")
data class ArrayListWrapper<T>(
    val list : List<T>,
)

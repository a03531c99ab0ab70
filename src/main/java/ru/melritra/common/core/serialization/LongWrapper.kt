/*
 * Serializable holder that lets a Long travel as a polymorphic Any value, registered under the
 * name LongWrapper.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LongWrapper")
data class LongWrapper(val long: Long)

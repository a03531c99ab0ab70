/*
 * Serializable holder that lets a String travel as a polymorphic Any value.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StringWrapper")
data class StringWrapper(val string: String)

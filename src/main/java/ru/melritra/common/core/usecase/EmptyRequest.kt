/*
 * Serializable request carrying no data, whose validation always passes.
 */
package ru.melritra.common.core.usecase

import kotlinx.serialization.Serializable

@Serializable
class EmptyRequest : Request() {
    override fun validate(): Boolean = true
}

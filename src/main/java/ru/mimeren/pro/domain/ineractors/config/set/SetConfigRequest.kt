/*
 * Serializable request carrying the same four nullable settings as Config; validation accepts any
 * values, including all nulls.
 */
package ru.mimeren.pro.domain.ineractors.config.set

import ru.melritra.common.core.usecase.Request

@kotlinx.serialization.Serializable
class SetConfigRequest(
    val apiUrl: String?,
    val wsApiUrl: String?,
    val clientId: String?,
    val clientSecret: String?
) :
    Request() {
    override fun validate(): Boolean {
        return true
    }
}

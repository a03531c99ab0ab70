/*
 * Holds client credentials as a Request whose validate accepts any values, empty strings included.
 */
package ru.mimeren.pro.data.network.entity.token

import ru.melritra.common.core.usecase.Request

class ApiTokenRequest(
    val clientId: String,
    val clientSecret: String
) : Request() {

    override fun validate(): Boolean = true

}

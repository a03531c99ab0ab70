/*
 * Holds a callback request's contact details, schedule and comment; only lang must be non-null.
 */
package ru.mimeren.pro.data.network.entity.sputnik

import ru.melritra.common.core.usecase.Request

class ApiSputnikBackCallRequest(
    val name: String?,
    val phone: String?,
    val email: String?,
    val schedule: String?,
    val comment: String?,
    val lang: String
) : Request() {

    override fun validate(): Boolean = true
}

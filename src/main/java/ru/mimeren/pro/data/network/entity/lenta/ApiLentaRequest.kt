/*
 * Request holding deviceId, from, optional to, limit and optional filters.
 */
package ru.mimeren.pro.data.network.entity.lenta

import ru.melritra.common.core.usecase.Request

class ApiLentaRequest(
    val deviceId: Long,
    val from: Long,
    val to: Long? = null,
    val limit: Int,
    val filters: String? = null,
) : Request() {
    /**
     * Accepts every instance without checking any field.
     */
    override fun validate(): Boolean = true
}

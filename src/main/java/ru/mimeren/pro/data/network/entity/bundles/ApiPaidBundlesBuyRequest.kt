/*
 * Request carrying a bundle id plus an optional device id and range string.
 */
package ru.mimeren.pro.data.network.entity.bundles

import ru.melritra.common.core.usecase.Request

class ApiPaidBundlesBuyRequest(
    val deviceId: Long?,
    val id: Int,
    val range: String? = null,
) : Request() {

    /**
     * Every field combination passes, nulls included.
     */
    override fun validate(): Boolean {
        return true
    }

}

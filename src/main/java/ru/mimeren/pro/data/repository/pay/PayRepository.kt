/*
 * Passes each bill-creation request straight to the network data source and hands back its
 * Response unchanged, keeping no cached or local state of its own.
 */
package ru.mimeren.pro.data.repository.pay

import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillResponse

class PayRepository(
    private val networkDataSource: ProponNetworkDataSource,
) {

    suspend fun createBill(request: ApiCreateBillRequest): Response<ApiCreateBillResponse> {
        return networkDataSource.createBill(request = request)
    }

}

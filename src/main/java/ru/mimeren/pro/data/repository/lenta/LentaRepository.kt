/*
 * Fetches the feed by passing an ApiLentaRequest straight to ProponNetworkDataSource and returning
 * its Response unchanged, with no state, caching or mapping in between.
 */
package ru.mimeren.pro.data.repository.lenta

import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaResponse

/**
 * Репозиторий ленты
 */

class LentaRepository(private val networkDataSource: ProponNetworkDataSource) {

    /**
     * Получение ленты
     */
    suspend fun lenta(request: ApiLentaRequest): Response<ApiLentaResponse?> {
        return networkDataSource.lenta(request)
    }
}

package ru.mimeren.pro.data.network.entity.bundles

import ru.melritra.common.core.usecase.Request

/**
 * Запрос на получение группы пакетов
 *
 * @param deviceId идентификатор устройства
 * @param lang код языка
 */
class ApiGetBundlesGroupRequest(
    val deviceId: Long,
    val lang: String
) : Request() {
    /**
     * Every instance passes validation; deviceId and lang are not checked.
     */
    override fun validate(): Boolean = true

}

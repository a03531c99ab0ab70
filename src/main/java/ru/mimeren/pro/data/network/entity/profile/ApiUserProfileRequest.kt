/*
 * A request with no parameters; its validate always returns true.
 */
package ru.mimeren.pro.data.network.entity.profile

import ru.melritra.common.core.usecase.Request

/**
 * Получить учетную запись пользователя.
 */
class ApiUserProfileRequest : Request() {
    override fun validate() = true
}

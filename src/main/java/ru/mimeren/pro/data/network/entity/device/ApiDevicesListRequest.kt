/*
 * A request with no fields, so validate has nothing to check and always returns true.
 */
package ru.mimeren.pro.data.network.entity.device

import ru.melritra.common.core.usecase.Request

class ApiDevicesListRequest : Request() {
    override fun validate(): Boolean = true

}

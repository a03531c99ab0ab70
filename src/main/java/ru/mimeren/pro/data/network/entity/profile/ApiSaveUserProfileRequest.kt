/*
 * Request bundling three optional name parts with an old and a new password value.
 */
package ru.mimeren.pro.data.network.entity.profile

import ru.melritra.common.core.usecase.Request

class ApiSaveUserProfileRequest(
    val name_i: String?,
    val name_f: String?,
    val name_o: String?,
    val password_new: String?,
    val password_old: String?
) : Request() {

    /**
     * Accepts any field combination, even all nulls.
     */
    override fun validate(): Boolean {
        return true
    }
}

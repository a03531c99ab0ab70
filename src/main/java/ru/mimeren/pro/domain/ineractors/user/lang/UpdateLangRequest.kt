/*
 * Carries a language code for UpdateLangUseCase; unless sendToServer is false, the server is
 * updated too.
 */
package ru.mimeren.pro.domain.ineractors.user.lang

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
internal class UpdateLangRequest(
        val lang: String,
        val sendToServer: Boolean = true
) : Request() {

    override fun validate() = true

}

package ru.mimeren.pro.domain.ineractors.resources.strings

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

/** @constructor GetStringsRequest
 * Модель параметров запроса получения строк интерфейса.
 * @property [dictionaryName] Название словаря.
 * @property [lang] Код языка.
 */
@Serializable
class GetStringsRequest(
    val lang: String,
    val dictionaryName: String
) : Request() {
    /**
     * Валидация не требуется
     **/
    override fun validate(): Boolean {
        // Any lang and dictionaryName pass, even empty strings. An unknown dictionary name is not
        // rejected here.
        return true
    }
}

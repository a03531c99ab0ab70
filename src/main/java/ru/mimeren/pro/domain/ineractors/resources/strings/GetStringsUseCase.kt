/*
 * Loads interface strings for a language from a strings repository, choosing the source by
 * dictionary name; only the "commands" dictionary is read from the repository.
 */
package ru.mimeren.pro.domain.ineractors.resources.strings

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository

/**
 * Use case получения локальных строк интерфейса из файла ресурсов
 */
class GetStringsUseCase (
    private val localStringsRepository: StringsRepository
) : BaseUseCase<GetStringsRequest, Map<String, String>>() {

    override suspend fun run(request: GetStringsRequest): Response<Map<String, String>> {
        // Any other name, such as "menu", yields a successful empty map rather than an error.
        return when (request.dictionaryName) {
            "commands" -> localStringsRepository.getCommandsStings(request.lang)
            else -> Response.Success(emptyMap<String, String>())
        }
    }
}

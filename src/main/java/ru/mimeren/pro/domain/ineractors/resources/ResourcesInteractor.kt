package ru.mimeren.pro.domain.ineractors.resources

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.resources.strings.GetStringsUseCase

class ResourcesInteractor (val di: KodeinInjector) : BaseInteractor() {

    /**@metod getGetStringsUseCase
     * Получение use case загрузки строк из файла ресурсов
     * @return GetStringsUseCase use case загрузки строк
     */
    fun getGetStringsUseCase(): GetStringsUseCase{
        // Each call asks the Kodein container again. Whether a new use case is returned depends on
        // how GetStringsUseCase is bound.
        return di.container.direct.instance<GetStringsUseCase>()
    }

    /**@metod getStringsRepository
     * Получение репозитория строк
     * @return StringsRepository репозиторий строк
     */
    fun getStringsRepository(): StringsRepository{
        // Resolved directly from the same container, so callers can reach the repository without
        // going through a use case.
        return di.container.direct.instance<StringsRepository>()
    }

    // The property forms that the channel handlers read.
    val getStringsUseCase: GetStringsUseCase @JvmName("getStringsUseCase") get() = getGetStringsUseCase()
    val stringsRepository: StringsRepository @JvmName("stringsRepository") get() = getStringsRepository()
}

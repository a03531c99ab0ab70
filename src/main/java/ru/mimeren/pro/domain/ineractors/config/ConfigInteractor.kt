/*
 * Supplies the two config use cases by resolving them from the Kodein container held in the
 * injector each time they are asked for, instead of keeping them in fields.
 */
package ru.mimeren.pro.domain.ineractors.config

import org.kodein.di.direct
import org.kodein.di.instance
import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.config.set.GetConfigUseCase
import ru.mimeren.pro.domain.ineractors.config.set.SetConfigUseCase

class ConfigInteractor(val di: KodeinInjector) : BaseInteractor() {

    fun getSetConfigUseCase(): SetConfigUseCase {
        return di.container.direct.instance()
    }

    fun getGetConfigUseCase(): GetConfigUseCase {
        return di.container.direct.instance()
    }

    // The property forms that the channel handlers read.
    val setConfigUseCase: SetConfigUseCase @JvmName("setConfigUseCase") get() = getSetConfigUseCase()
    val getConfigUseCase: GetConfigUseCase @JvmName("getConfigUseCase") get() = getGetConfigUseCase()
}

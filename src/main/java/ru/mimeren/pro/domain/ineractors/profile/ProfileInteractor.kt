/*
 * Groups the load and delete profile use cases under one interactor. Neither is stored in a field,
 * so whether repeated reads return the same instance depends on how the Kodein container binds
 * each type.
 */
package ru.mimeren.pro.domain.ineractors.profile

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.profile.load.LoadProfileUseCase
import ru.mimeren.pro.domain.ineractors.profile.remove.DeleteProfileUseCase

class ProfileInteractor(
    val di: KodeinInjector
) : BaseInteractor() {
    // Resolved from the container on every access
    val loadProfileUseCase: LoadProfileUseCase
        get() = di.container.direct.instance()
    val deleteProfileUseCase: DeleteProfileUseCase
        get() = di.container.direct.instance()
}

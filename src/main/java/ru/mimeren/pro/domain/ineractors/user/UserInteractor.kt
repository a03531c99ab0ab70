/*
 * Gathers the user use cases behind one interactor and resolves each from the Kodein container
 * held by the injector. No use case is kept in a field: every property read does a fresh direct
 * lookup, so the container's bindings decide whether callers share an instance.
 */
package ru.mimeren.pro.domain.ineractors.user

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.user.lang.GetCurrentLangUseCase
import ru.mimeren.pro.domain.ineractors.user.lang.UpdateLangUseCase
import ru.mimeren.pro.domain.ineractors.user.login.UserLoginUseCase
import ru.mimeren.pro.domain.ineractors.user.logout.UserLogoutUseCase
import ru.mimeren.pro.domain.ineractors.user.push.UpdatePushTokenUseCase
import ru.mimeren.pro.domain.ineractors.user.register.UserRegisterUseCase
import ru.mimeren.pro.domain.ineractors.user.reset.UserResetPasswordUseCase
import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase
import ru.mimeren.pro.domain.ineractors.user.token.GetTokenUseCase

class UserInteractor(val di: KodeinInjector) : BaseInteractor() {

    /**
     * instance() takes its type from the property type, so each getter looks up the binding for
     * that use case alone, and a missing binding fails on read, not at construction.
     */
    internal val updateLangUseCase: UpdateLangUseCase
        get() = di.container.direct.instance()

    /**
     * The language use cases are internal, so only this module can reach them.
     */
    internal val currentLangUseCase: GetCurrentLangUseCase
        get() = di.container.direct.instance()

    val userLoginUseCase: UserLoginUseCase
        get() = di.container.direct.instance()

    val userLogoutUseCase: UserLogoutUseCase
        get() = di.container.direct.instance()

    val updatePushTokenUseCase: UpdatePushTokenUseCase
        get() = di.container.direct.instance()

    val userRegisterUseCase: UserRegisterUseCase
        get() = di.container.direct.instance()

    val userResetPasswordUseCase: UserResetPasswordUseCase
        get() = di.container.direct.instance()

    val tokenUseCase: GetTokenUseCase
        get() = di.container.direct.instance()

    val syncDataUseCase: SyncDataUseCase
        get() = di.container.direct.instance()

}

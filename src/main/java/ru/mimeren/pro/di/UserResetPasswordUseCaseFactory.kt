/*
 * Builds a UserResetPasswordUseCase inside a Kodein no-argument binding, resolving its one
 * constructor dependency from the container by the parameter's inferred type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.domain.ineractors.user.reset.UserResetPasswordUseCase

internal object UserResetPasswordUseCaseFactory : (NoArgBindingDI<*>) -> UserResetPasswordUseCase {
  override fun invoke(binding: NoArgBindingDI<*>): UserResetPasswordUseCase =
    UserResetPasswordUseCase(binding.instance())
}

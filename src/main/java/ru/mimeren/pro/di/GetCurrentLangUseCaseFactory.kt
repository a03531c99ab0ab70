/*
 * Builds a GetCurrentLangUseCase inside a Kodein no-argument binding, resolving its one
 * constructor dependency from the container by the parameter's inferred type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.domain.ineractors.user.lang.GetCurrentLangUseCase

internal object GetCurrentLangUseCaseFactory : (NoArgBindingDI<*>) -> GetCurrentLangUseCase {
  override fun invoke(binding: NoArgBindingDI<*>): GetCurrentLangUseCase =
    GetCurrentLangUseCase(binding.instance())
}

/*
 * Builds an UpdateLangUseCase inside a Kodein no-argument binding, resolving each of its two
 * constructor dependencies from the container by inferred type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.domain.ineractors.user.lang.UpdateLangUseCase

internal object UpdateLangUseCaseFactory : (NoArgBindingDI<*>) -> UpdateLangUseCase {
  override fun invoke(binding: NoArgBindingDI<*>): UpdateLangUseCase =
    UpdateLangUseCase(binding.instance(), binding.instance())
}

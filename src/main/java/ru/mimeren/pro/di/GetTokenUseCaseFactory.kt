/*
 * Builds a GetTokenUseCase inside a Kodein no-argument binding, taking its one constructor
 * dependency from the container by inferred type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.domain.ineractors.user.token.GetTokenUseCase

internal object GetTokenUseCaseFactory : (NoArgBindingDI<*>) -> GetTokenUseCase {
  override fun invoke(binding: NoArgBindingDI<*>): GetTokenUseCase =
    GetTokenUseCase(binding.instance())
}

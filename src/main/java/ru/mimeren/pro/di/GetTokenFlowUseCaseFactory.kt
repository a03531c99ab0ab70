/*
 * Builds a GetTokenFlowUseCase inside a Kodein no-argument binding, taking its one constructor
 * dependency from the container by inferred type.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.domain.ineractors.user.token.GetTokenFlowUseCase

internal object GetTokenFlowUseCaseFactory : (NoArgBindingDI<*>) -> GetTokenFlowUseCase {
  override fun invoke(binding: NoArgBindingDI<*>): GetTokenFlowUseCase =
    GetTokenFlowUseCase(binding.instance())
}

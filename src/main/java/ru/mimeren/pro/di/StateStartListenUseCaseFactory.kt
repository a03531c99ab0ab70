/*
 * Creates a StateStartListenUseCase on every call, wiring in the DeviceRepository that the
 * supplied Kodein binding context resolves.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.state.StateStartListenUseCase

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun StateStartListenUseCaseFactory(thisDI: NoArgBindingDI<*>) = StateStartListenUseCase(thisDI.instance<DeviceRepository>())

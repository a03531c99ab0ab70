/*
 * Builds a new AlarmStatusUseCase on each call, handing it the DeviceRepository resolved from the
 * given Kodein binding context.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun AlarmStatusUseCaseFactory(thisDI: NoArgBindingDI<*>) = AlarmStatusUseCase(thisDI.instance<DeviceRepository>())

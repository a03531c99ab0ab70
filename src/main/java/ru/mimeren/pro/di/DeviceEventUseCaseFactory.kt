/*
 * Builds a new DeviceEventUseCase on each call, handing it the DeviceRepository resolved from the
 * given Kodein binding context.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.state.DeviceEventUseCase

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun DeviceEventUseCaseFactory(thisDI: NoArgBindingDI<*>) = DeviceEventUseCase(thisDI.instance<DeviceRepository>())

/*
 * Builds a new DevicesListUseCase on each call, handing it the DeviceRepository resolved from the
 * given Kodein binding context.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.device.list.DevicesListUseCase

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun DevicesListUseCaseFactory(thisDI: NoArgBindingDI<*>) = DevicesListUseCase(thisDI.instance<DeviceRepository>())

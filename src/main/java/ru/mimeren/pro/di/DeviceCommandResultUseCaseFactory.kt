/*
 * Creates a DeviceCommandResultUseCase on every call, wiring in the DeviceRepository that the
 * supplied Kodein binding context resolves.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun DeviceCommandResultUseCaseFactory(thisDI: NoArgBindingDI<*>) = DeviceCommandResultUseCase(thisDI.instance<DeviceRepository>())

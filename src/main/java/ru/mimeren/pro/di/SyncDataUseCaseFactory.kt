/*
 * Builds a new SyncDataUseCase on each call, resolving LoginRepository and then AppStorage from
 * the Kodein binding context in constructor parameter order.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase
import ru.mimeren.pro.storage.AppStorage

/**
 * Silences the FunctionName inspection for this capitalized function name.
 */
@Suppress("FunctionName")
internal fun SyncDataUseCaseFactory(syncDI: NoArgBindingDI<*>) =
    SyncDataUseCase(syncDI.instance<LoginRepository>(), syncDI.instance<AppStorage>())

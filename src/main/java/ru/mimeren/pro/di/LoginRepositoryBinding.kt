/*
 * Supplies the binding body for LoginRepository, resolving its network source, local source and
 * app storage from the container when the binding runs.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.storage.AppStorage

/**
 * The three instances are positional, so their order must track the LoginRepository constructor.
 */
internal val loginRepositoryBinding: NoArgBindingDI<*>.() -> LoginRepository =
    {
        LoginRepository(
            instance<ProponNetworkDataSource>(),
            instance<LocalDataSource>(),
            instance<AppStorage>(),
        )
    }

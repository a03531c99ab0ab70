/*
 * Supplies the binding body that builds an AppStorageImpl, resolving the LocalDataSource it wraps
 * from the container when the binding runs.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.storage.AppStorageImpl

internal val appStorageBinding: NoArgBindingDI<*>.() -> AppStorageImpl =
    {
        val localDataSource = instance<LocalDataSource>()
        AppStorageImpl(localDataSource)
    }

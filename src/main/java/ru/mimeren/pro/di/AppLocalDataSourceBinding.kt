/*
 * Kodein binding function that ignores its DI context and builds a new AppLocalDataSource on every
 * invoke.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.mimeren.pro.data.local.AppLocalDataSource

internal object AppLocalDataSourceBinding : (NoArgBindingDI<*>)-> AppLocalDataSource{
    override fun invoke(bindingDI: NoArgBindingDI<*>): AppLocalDataSource {
        return AppLocalDataSource()
    }
}

package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI

import ru.mimeren.pro.data.local.AppLocalDataSource

/**
 * Фабрика для локального хранилища для приложения
 *
 * Создание происходит в singleton
 */
@Suppress("ClassName")
private object AppLocalDataSourceFactory : (NoArgBindingDI<*>) -> AppLocalDataSource {
    /**
     * Needs nothing from the container; every call builds a new AppLocalDataSource.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): AppLocalDataSource {
        return AppLocalDataSource()
    }
}

/**
 * The factory under the name that CommonInjector's main module binds it with.
 */
internal val appLocalDataSourceFactory: (NoArgBindingDI<*>) -> AppLocalDataSource = AppLocalDataSourceFactory

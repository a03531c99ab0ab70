package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import org.kodein.di.bindings.NoArgBindingDI

internal object DefaultDispatcherFactory : (NoArgBindingDI<*>) -> CoroutineDispatcher {

    /**
     * The binding context is unused; callers always get the shared Default pool.
     */
    override fun invoke(binding: NoArgBindingDI<*>): CoroutineDispatcher {
        return Dispatchers.Default
    }

}

/**
 * The factory under the name that CommonInjector binds the background dispatcher with.
 */
internal val backgroundDispatcherFactory: (NoArgBindingDI<*>) -> CoroutineDispatcher = DefaultDispatcherFactory

/*
 * Builds the PlatformSocket binding body as a KodeinInjector extension, so the socket receives
 * that injector's wsBaseUrl along with AppStorage from the container.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.websockets.PlatformSocket

internal fun KodeinInjector.platformSocketBinding(): NoArgBindingDI<*>.() -> PlatformSocket =
    {
        PlatformSocket(
            wsBaseUrl,
            instance<AppStorage>()
        )
    }

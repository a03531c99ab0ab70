/*
 * Supplies the binding body for DeviceRepository, pulling its five collaborators from the Kodein
 * container when the binding runs.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.websockets.PlatformSocket

/**
 * The arguments are positional, so their order must match the DeviceRepository constructor, and
 * each type must already be bound or resolution fails here.
 */
internal val deviceRepositoryBinding: NoArgBindingDI<*>.() -> DeviceRepository =
    {
        DeviceRepository(
            instance<ProponNetworkDataSource>(),
            instance<LocalDataSource>(),
            instance<PlatformSocket>(),
            instance<AppStorage>(),
            instance<StringsRepository>()
        )
    }

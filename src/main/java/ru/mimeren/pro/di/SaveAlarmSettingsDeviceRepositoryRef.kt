package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.device.DeviceRepository

/**
 * Exists so DeviceRepository survives erasure as the generic supertype.
 */
internal class SaveAlarmSettingsDeviceRepositoryRef : TypeReference<DeviceRepository>()

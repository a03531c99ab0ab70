/*
 * Records DeviceRepository as the TypeReference argument, kept at runtime despite generic erasure.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.device.DeviceRepository

class DataModuleBindDeviceRepositoryType: TypeReference<DeviceRepository>()

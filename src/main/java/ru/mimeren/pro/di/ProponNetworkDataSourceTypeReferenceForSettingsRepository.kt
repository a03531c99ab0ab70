package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

/**
 * Captures ProponNetworkDataSource for the settings binding so the type survives erasure.
 */
internal class ProponNetworkDataSourceTypeReferenceForSettingsRepository : TypeReference<ProponNetworkDataSource>()

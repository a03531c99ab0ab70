/*
 * Holds the ProponNetworkDataSource type that SettingsRepositoryBinding converts into its lookup
 * token.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

class ProponNetworkDataSourceTypeReferenceForSettingsRepository : TypeReference<ProponNetworkDataSource>()

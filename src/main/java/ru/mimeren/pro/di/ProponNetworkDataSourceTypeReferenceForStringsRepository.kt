/*
 * Holds the ProponNetworkDataSource type that StringsRepositoryBinding resolves its network source
 * with.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

class ProponNetworkDataSourceTypeReferenceForStringsRepository : TypeReference<ProponNetworkDataSource>()

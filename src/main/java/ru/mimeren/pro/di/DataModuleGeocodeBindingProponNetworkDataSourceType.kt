/*
 * The geocode repository binding turns this class's superType into the ProponNetworkDataSource
 * token it resolves by.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

class DataModuleGeocodeBindingProponNetworkDataSourceType: TypeReference<ProponNetworkDataSource>()

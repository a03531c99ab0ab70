/*
 * The track repository binding builds its ProponNetworkDataSource lookup token from this class's
 * superType.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSource

class DataModuleTrackBindingProponNetworkDataSourceType: TypeReference<ProponNetworkDataSource>()

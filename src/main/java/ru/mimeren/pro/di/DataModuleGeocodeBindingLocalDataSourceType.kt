/*
 * Its superType gives the LocalDataSource token that the geocode repository binding looks up in
 * Kodein.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class DataModuleGeocodeBindingLocalDataSourceType: TypeReference<LocalDataSource>()

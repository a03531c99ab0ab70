/*
 * Its superType yields the LocalDataSource token that the track repository binding resolves from
 * Kodein.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class DataModuleTrackBindingLocalDataSourceType: TypeReference<LocalDataSource>()

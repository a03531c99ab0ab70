package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.AppLocalDataSource

/**
 * Names the concrete AppLocalDataSource, not LocalDataSource, so its token differs from the
 * interface token.
 */
internal class DataModuleSingletonAppLocalDataSourceType: TypeReference<AppLocalDataSource>()

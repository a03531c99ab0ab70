/*
 * Captures AppLocalDataSource as the superclass argument, so its concrete type survives erasure
 * for superType.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.AppLocalDataSource

class DataModuleSingletonAppLocalDataSourceType: TypeReference<AppLocalDataSource>()

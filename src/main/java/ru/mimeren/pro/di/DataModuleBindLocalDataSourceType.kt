/*
 * Exposes LocalDataSource through superType, because the generic supertype argument is kept at
 * runtime.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class DataModuleBindLocalDataSourceType: TypeReference<LocalDataSource>()

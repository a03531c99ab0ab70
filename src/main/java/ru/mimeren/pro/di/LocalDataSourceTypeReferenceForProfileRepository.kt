/*
 * Supplies the LocalDataSource type that ProfileRepositoryBinding uses for its local-source
 * lookup.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class LocalDataSourceTypeReferenceForProfileRepository : TypeReference<LocalDataSource>()

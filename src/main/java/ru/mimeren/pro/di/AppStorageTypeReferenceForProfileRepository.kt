/*
 * Carries the AppStorage type that ProfileRepositoryBinding turns into its storage lookup token.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

class AppStorageTypeReferenceForProfileRepository : TypeReference<AppStorage>()

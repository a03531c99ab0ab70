package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

/**
 * Records the AppStorage type in the generic superclass, where superType can read it.
 */
internal class DomainModule10AppStorageType: TypeReference<AppStorage>()

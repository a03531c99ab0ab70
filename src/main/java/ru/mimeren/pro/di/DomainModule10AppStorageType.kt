/*
 * Captures AppStorage as the superclass argument, which superType returns at runtime.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

class DomainModule10AppStorageType: TypeReference<AppStorage>()

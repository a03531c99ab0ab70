/*
 * Pins AppStorage as the superclass type argument, so superType survives erasure.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

class DataModuleBindAppStorageType: TypeReference<AppStorage>()

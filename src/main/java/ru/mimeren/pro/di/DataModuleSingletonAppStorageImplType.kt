/*
 * Pins AppStorageImpl as the TypeReference argument, which can be read back through superType.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorageImpl

class DataModuleSingletonAppStorageImplType: TypeReference<AppStorageImpl>()

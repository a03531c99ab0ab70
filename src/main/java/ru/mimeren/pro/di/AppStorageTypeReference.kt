/*
 * Subclass whose generic superclass keeps AppStorage's full type available to Kodein at runtime.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

class AppStorageTypeReference : TypeReference<AppStorage>()

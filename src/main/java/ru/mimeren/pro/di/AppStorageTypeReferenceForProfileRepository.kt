package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

/**
 * Captures AppStorage for the profile binding so the type survives erasure.
 */
internal class AppStorageTypeReferenceForProfileRepository : TypeReference<AppStorage>()

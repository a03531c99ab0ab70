package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.storage.AppStorage

/**
 * Subclassing keeps the AppStorage type argument available at runtime despite erasure.
 */
internal class AppStorageTypeReference : TypeReference<AppStorage>()

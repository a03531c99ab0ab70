package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.storage.AppStorage

/**
 * Exists so AppStorage survives erasure as the generic supertype.
 */
internal class LoadHistoryAppStorageRef : TypeReference<AppStorage>()

/*
 * Subclasses Kodein's TypeReference so its superType carries the AppStorage type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.storage.AppStorage

class LoadHistoryAppStorageRef : TypeReference<AppStorage>()

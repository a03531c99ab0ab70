/*
 * Subclasses Kodein's TypeReference so its superType carries the full SettingsRepository type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.settings.SettingsRepository

class LoadAlarmSettingsSettingsRepositoryRef : TypeReference<SettingsRepository>()

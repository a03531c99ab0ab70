/*
 * Gives Kodein a type token for LoadAlarmSettingsUseCase by subclassing TypeReference, whose
 * generic supertype carries the type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsUseCase

class LoadAlarmSettingsUseCaseTypeReference : TypeReference<LoadAlarmSettingsUseCase>()

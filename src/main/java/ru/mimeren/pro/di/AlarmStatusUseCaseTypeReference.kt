/*
 * Gives Kodein a type token for AlarmStatusUseCase, which TypeReference reads from this subclass's
 * generic supertype.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase

class AlarmStatusUseCaseTypeReference : TypeReference<AlarmStatusUseCase>()

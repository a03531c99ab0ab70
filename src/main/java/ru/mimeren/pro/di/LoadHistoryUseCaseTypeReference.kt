/*
 * Gives Kodein a type token for LoadHistoryUseCase, read from this TypeReference subclass's
 * generic supertype.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryUseCase

class LoadHistoryUseCaseTypeReference : TypeReference<LoadHistoryUseCase>()

/*
 * Gives Kodein a type token for DeleteProfileUseCase by subclassing TypeReference, whose generic
 * supertype carries the type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.profile.remove.DeleteProfileUseCase

class DeleteProfileUseCaseTypeReference : TypeReference<DeleteProfileUseCase>()

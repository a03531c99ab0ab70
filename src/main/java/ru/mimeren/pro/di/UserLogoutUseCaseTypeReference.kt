package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.user.logout.UserLogoutUseCase

/**
 * Subclassing keeps UserLogoutUseCase as a superclass type argument that survives erasure.
 */
internal class UserLogoutUseCaseTypeReference : TypeReference<UserLogoutUseCase>()

/*
 * Gives Kodein a type token for UserRegisterUseCase, captured through the generic supertype of
 * this TypeReference subclass.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.user.register.UserRegisterUseCase

class UserRegisterUseCaseTypeReference : TypeReference<UserRegisterUseCase>()

/*
 * Gives Kodein a type token for UserLoginUseCase, read from this TypeReference subclass's generic
 * supertype.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.user.login.UserLoginUseCase

class UserLoginUseCaseTypeReference : TypeReference<UserLoginUseCase>()

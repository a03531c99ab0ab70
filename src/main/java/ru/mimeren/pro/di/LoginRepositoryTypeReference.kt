/*
 * Gives Kodein a concrete TypeReference subclass that carries the generic type LoginRepository.
 */
package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.login.LoginRepository

internal class LoginRepositoryTypeReference : TypeReference<LoginRepository>()

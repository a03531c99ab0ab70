/*
 * Pins LoginRepository as the TypeReference argument, so superType keeps the type past erasure.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.login.LoginRepository

class DomainModule10LoginRepositoryType: TypeReference<LoginRepository>()

/*
 * The user login binding turns this superType into its LoginRepository lookup token.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.login.LoginRepository

class DomainModuleUserLoginLoginRepositoryType: TypeReference<LoginRepository>()

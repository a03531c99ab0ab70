/*
 * Its superType supplies the SyncDataUseCase token that the user login binding resolves.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase

class DomainModuleUserLoginSyncDataUseCaseType: TypeReference<SyncDataUseCase>()

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.profile.ProfileRepository

/**
 * Records the ProfileRepository type in the generic superclass, where superType can read it.
 */
internal class DataModuleBindProfileRepositoryType: TypeReference<ProfileRepository>()

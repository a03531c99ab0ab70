package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.lenta.LentaRepository

/**
 * Records the LentaRepository type in the generic superclass, where superType can read it.
 */
internal class DataModuleBindLentaRepositoryType: TypeReference<LentaRepository>()

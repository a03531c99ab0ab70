package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.resources.strings.StringsRepository

/**
 * Same StringsRepository type as the Bind reference; a separate class keeps its own token source.
 */
internal class DataModuleSingletonStringsRepositoryType: TypeReference<StringsRepository>()

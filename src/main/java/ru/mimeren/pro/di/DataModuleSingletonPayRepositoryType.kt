package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.pay.PayRepository

/**
 * Same PayRepository type as the Bind reference; a separate class keeps its own token source.
 */
internal class DataModuleSingletonPayRepositoryType: TypeReference<PayRepository>()

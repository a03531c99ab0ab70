package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.device.list.DevicesListUseCase

/**
 * Subclassing keeps DevicesListUseCase as a superclass type argument that survives erasure.
 */
internal class DevicesListUseCaseTypeReference : TypeReference<DevicesListUseCase>()

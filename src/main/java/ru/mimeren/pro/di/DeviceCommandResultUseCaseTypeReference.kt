package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase

/**
 * Subclassing keeps DeviceCommandResultUseCase as a superclass type argument that survives
 * erasure.
 */
internal class DeviceCommandResultUseCaseTypeReference : TypeReference<DeviceCommandResultUseCase>()

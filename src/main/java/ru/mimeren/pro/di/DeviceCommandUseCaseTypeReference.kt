/*
 * Gives Kodein a type token for DeviceCommandUseCase, captured through the generic supertype of
 * this TypeReference subclass.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandUseCase

class DeviceCommandUseCaseTypeReference : TypeReference<DeviceCommandUseCase>()

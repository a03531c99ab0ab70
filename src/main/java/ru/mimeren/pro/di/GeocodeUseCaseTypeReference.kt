package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.domain.ineractors.geocode.GeocodeUseCase

/**
 * Subclassing keeps GeocodeUseCase as a superclass type argument that survives erasure.
 */
internal class GeocodeUseCaseTypeReference : TypeReference<GeocodeUseCase>()

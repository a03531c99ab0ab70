/*
 * Keeps GeocodeRepository as the superclass type argument, which superType returns at runtime.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.geocode.GeocodeRepository

class DataModuleSingletonGeocodeRepositoryType: TypeReference<GeocodeRepository>()

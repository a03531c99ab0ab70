/*
 * Carries GeocodeRepository as a supertype argument that Kodein type tokens can read.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.geocode.GeocodeRepository

class DataModuleBindGeocodeRepositoryType: TypeReference<GeocodeRepository>()

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.repository.geofence.GeofenceRepository

/**
 * Same GeofenceRepository type as the Bind reference; a separate class keeps its own token source.
 */
internal class DataModuleSingletonGeofenceRepositoryType: TypeReference<GeofenceRepository>()

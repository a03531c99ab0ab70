package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository

/**
 * Exists so GeofenceRepository survives erasure as the generic supertype.
 */
internal class LoadHistoryGeofenceRepositoryRef : TypeReference<GeofenceRepository>()

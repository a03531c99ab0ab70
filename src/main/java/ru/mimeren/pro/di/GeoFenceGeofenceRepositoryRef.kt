/*
 * Subclasses Kodein's TypeReference so its superType carries the full GeofenceRepository type.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository

class GeoFenceGeofenceRepositoryRef : TypeReference<GeofenceRepository>()

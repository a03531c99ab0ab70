package ru.mimeren.pro.di

import org.kodein.type.TypeReference
import ru.mimeren.pro.data.repository.track.TrackRepository

/**
 * Exists so TrackRepository survives erasure as the generic supertype.
 */
internal class GetTrackTrackRepositoryRef : TypeReference<TrackRepository>()

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.websockets.PlatformSocket

/**
 * Same PlatformSocket type as the Bind reference; a separate class keeps its own token source.
 */
internal class DataModuleSingletonPlatformSocketType: TypeReference<PlatformSocket>()

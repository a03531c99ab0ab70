/*
 * Pins PlatformSocket as the superclass type argument, which can be read through superType.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.websockets.PlatformSocket

class DataModuleSingletonPlatformSocketType: TypeReference<PlatformSocket>()

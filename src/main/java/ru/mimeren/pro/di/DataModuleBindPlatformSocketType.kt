/*
 * Captures PlatformSocket as the superclass argument, so its type survives erasure.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.websockets.PlatformSocket

class DataModuleBindPlatformSocketType: TypeReference<PlatformSocket>()

/*
 * Android-side platform helpers: the platform kind is fixed to ANDROID, and both time accessors
 * read System.currentTimeMillis, milliseconds since the Unix epoch.
 */
package ru.melritra.common.core

import java.util.UUID

enum class PlatformType {
    ANDROID,
    IOS,
}

fun platformType(): PlatformType = PlatformType.ANDROID

/**
 * A Bluetooth UUID from its text form.
 */
fun CBUUIDfromString(uuid: String): UUID = UUID.fromString(uuid)

fun getSystemTimeInMillis(): Long = System.currentTimeMillis()

val systemTimeInMillis: Long
    @JvmName("systemTimeInMillis") get() = getSystemTimeInMillis()

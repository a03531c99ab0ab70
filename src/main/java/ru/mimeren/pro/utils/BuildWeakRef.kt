package ru.mimeren.pro.utils

import java.lang.ref.WeakReference

/**
 * Android actual for the common declaration, wrapping the value in a JVM WeakReference.
 */
internal actual fun <T : Any> buildWeakRef(value: T): WeakRef<T> = AndroidWeakRef(WeakReference(value))

package ru.mimeren.pro.utils

import java.lang.ref.WeakReference

/**
 * Wraps the value in a JVM WeakReference.
 */
internal fun <T : Any> buildWeakRef(value: T): WeakRef<T> = AndroidWeakRef(WeakReference(value))

/*
 * Implements WeakRef over a JVM WeakReference; value reads null once cleared.
 */
package ru.mimeren.pro.utils

import java.lang.ref.WeakReference

class AndroidWeakRef<T>(
    val weakValue: WeakReference<T>
) : WeakRef<T> {

    override val value: T?
        get() = weakValue.get()
}

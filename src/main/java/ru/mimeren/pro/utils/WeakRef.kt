/*
 * Read-only holder whose value may be null, as in AndroidWeakRef.
 */
package ru.mimeren.pro.utils

interface WeakRef<T> {
    val value: T?
}

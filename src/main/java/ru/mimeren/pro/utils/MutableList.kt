/*
 * Treats a list as a stack whose top is its last element; pop and peek return null when it is
 * empty.
 */
package ru.mimeren.pro.utils

fun <T> MutableList<T>.push(item: T) {
    add(size, item)
}

fun <T> MutableList<T>.pop(): T? {
    return if (size > 0) {
        removeAt(size - 1)
    } else {
        null
    }
}

fun <T> List<T>.peek(): T? {
    return if (size > 0) {
        this[size - 1]
    } else {
        null
    }
}

fun <T> List<T>.hasMore(): Boolean {
    return size > 0
}

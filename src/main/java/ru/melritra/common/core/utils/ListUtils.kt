/*
 * Takes a page of a list, cut short at its end.
 */
package ru.melritra.common.core.utils

/**
 * For example, size 10 with offset 8 and limit 5 gives indices 8 and 9.
 */
fun <T> List<T>.clampedSubList(offset: Int, limit: Int): List<T> =
    subList(minOf(size, offset), minOf(size, offset + limit))

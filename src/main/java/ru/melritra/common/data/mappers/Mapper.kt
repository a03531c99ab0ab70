package ru.melritra.common.data.mappers

/**
 * Turns one representation of a thing into another.
 */
interface Mapper<in From, out To> {
    fun transform(data: From): To
}

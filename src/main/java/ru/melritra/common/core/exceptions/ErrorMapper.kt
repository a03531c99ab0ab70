/*
 * Contract for translating any caught Throwable into another Throwable.
 */
package ru.melritra.common.core.exceptions

interface ErrorMapper {

    fun mapError(e: Throwable): Throwable

}

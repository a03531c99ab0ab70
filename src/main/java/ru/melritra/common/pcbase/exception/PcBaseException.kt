/*
 * Open base error type that hands its message to the standard Exception.
 */
package ru.melritra.common.pcbase.exception

open class PcBaseException(message: String) : Exception(message)

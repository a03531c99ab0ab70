package ru.melritra.common.core.usecase

/**
 * The parameters of a use case; a request that fails validate() never reaches the use case's run.
 */
abstract class Request {
    abstract fun validate(): Boolean
}

package ru.melritra.common.core.channels

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.Interactor

/**
 * Serves the method calls of one interactor's channel: a method name and a JSON request in, a JSON
 * response out, or null for a method that the channel does not have.
 */
abstract class BaseChannel<I : Interactor> {
    abstract val interactor: I

    abstract suspend fun methodCall(method: String?, json: String?): Response<String>?
}

package ru.melritra.common.core.channels

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.Interactor

/**
 * Serves the streams of one interactor's channel: each method gives a flow of JSON responses, or
 * null for a method that the channel does not have.
 */
abstract class BaseFlowChannel<I : Interactor> {
    abstract val interactor: I

    abstract suspend fun methodCall(method: String?, json: String?): Flow<Response<String>>?

    abstract fun getMethodNames(): List<String>
}

package ru.melritra.bluetoothControl.channels.connector

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log

/**
 * Runs the use case on the request decoded from [json] (with no JSON, a use case without
 * parameters runs as it is) and hands its flow to [encode], which turns each value into JSON.
 * A failure while building the flow becomes a one-item error flow.
 */
internal suspend inline fun <reified R : Request, T> BaseFlowableUseCase<R, T>.executeJson(
    json: String?,
    encode: (Flow<Response<T>>) -> Flow<Response<String>>,
): Flow<Response<String>> = try {
    when {
        !json.isNullOrEmpty() -> encode(execute(JsonProvider.format.decodeFromString<R>(json)))
        @Suppress("UNCHECKED_CAST")
        this is BaseFlowableUseCaseWithoutParameters<*> -> encode((this as BaseFlowableUseCaseWithoutParameters<T>).execute())
        else -> flowOf(
            Response.Error.General(NotImplementedError(), "Error during request/response serialization in FlowableUseCase")
        )
    }
} catch (e: Exception) {
    if (e is CancellationException) throw e
    Log.log.e(e, "BaseFlowableUseCase.executeJson") { e.stackTraceToString() }
    flowOf(Response.Error.General(e, e.message))
}

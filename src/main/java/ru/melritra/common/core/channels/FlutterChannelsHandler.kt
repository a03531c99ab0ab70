package ru.melritra.common.core.channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.melritra.common.core.response.Response

/**
 * Runs the method calls of the channel handlers, each in its own job on the main thread.
 */
class FlutterChannelsHandler(
    val handlers: List<BaseChannel<*>>
) {
    val channelNames get() = handlers.map { it.interactor.channelName }

    fun getHandler(channelName: String): BaseChannel<*>? {
        return handlers.find { it.interactor.channelName == channelName }
    }

    /**
     * An unknown channel or method completes with a null success, not an error.
     */
    fun handle(
        channelName: String,
        methodName: String,
        json: String?,
        onSuccess: (String?) -> Unit,
        onError: (Response.Error) -> Unit
    ): Job = CoroutineScope(Job()).launch(Dispatchers.Main) {
        when (val response = getHandler(channelName)?.methodCall(methodName, json)) {
            is Response.Success -> onSuccess(response.value)
            is Response.Error -> onError(response)
            null -> onSuccess(null)
        }
    }
}

/*
 * Routes Flutter channel calls by channel name to a list of flow channels and runs each started
 * method as its own coroutine on the main dispatcher. start finds the handler, collects the
 * method's flow and passes Success values to onSuccess and Error responses to onError; a missing
 * handler or null flow gives one onSuccess(null). Jobs sit in a shared map keyed "channel/method",
 * which stop uses to cancel and drop them.
 */
package ru.melritra.common.core.channels

import co.touchlab.stately.isolate.IsolateState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ru.melritra.common.core.response.Response

class FlutterFlowableChannelsHandler(
    val handlers: List<BaseFlowChannel<*>>
) {
    /**
     * Read and changed only inside access blocks.
     */
    private val _jobs = IsolateState { mutableMapOf<String, Job>() }

    val channelNames get() = handlers.map { it.interactor.channelName }
    /**
     * Method names of every handler with this name are joined; an unknown name gives an empty
     * list.
     */
    fun getMethods(channelName: String): List<String>{
        return handlers
            .filter { it.interactor.channelName == channelName }
            .flatMap { it.getMethodNames() }
    }

    fun getHandler(channelName: String): BaseFlowChannel<*>?{
        // First match wins; null when no handler has the name.
        return handlers.find { it.interactor.channelName == channelName}
    }

    private val exceptionHandler = CoroutineExceptionHandler{ context, throwable -> }

    fun stop(channelName: String, methodName: String){
        val cancellingJob = _jobs.access { it["$channelName/$methodName"] }
        cancellingJob?.let{
            if(!it.isCancelled){
                cancellingJob.cancel()
            }
        }
        // The key is removed even when no job was found.
        _jobs.access { it.remove("$channelName/$methodName") }
    }

    fun start(
        channelName: String,
        methodName: String,
        json: String?,
        onSuccess: (String?) -> Unit,
        onError: (Response.Error) -> Unit
    ){
        // A fresh Job per call lets one method be cancelled without touching others.
        val job = CoroutineScope(Job()).launch(Dispatchers.Main) {
            val handler = this@FlutterFlowableChannelsHandler.getHandler(channelName)
            handler ?: run {
                onSuccess(null)
                return@launch
            }
            // Skips methodCall if stop already cancelled this job.
            ensureActive()
            val methodFlow = handler.methodCall(methodName, json)
            methodFlow?.let { flow ->
                flow.collect { response ->
                    if(response is Response.Success){
                        onSuccess(response.value)
                    }
                    if(response is Response.Error){
                        onError(response)
                    }
                }
            } ?: run {
                onSuccess(null)
            }

        }
        // A later start with the same channel and method cancels and replaces this entry, so stop
        // reaches only the latest job.
        _jobs.access {
            it.put("$channelName/$methodName", job)?.cancel()
        }
    }
}

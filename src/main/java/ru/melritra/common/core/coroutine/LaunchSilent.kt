/*
 * Launches a coroutine as a child of the supplied job in a fresh scope, adding the exception
 * handler when one is given; the new Job is discarded, so callers stop the work by cancelling
 * their job.
 */
package ru.melritra.common.core.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launchSilent(
    context: CoroutineContext = Dispatchers.Default,
    exceptionHandler: CoroutineExceptionHandler? = null,
    job: Job,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
) {

    // The handler is only added when non-null, since a null cannot be combined into a
    // CoroutineContext.
    val tmp = when (exceptionHandler) {
        null -> CoroutineScope(
            coroutineContext = context + job,
        )
        else -> CoroutineScope(
            coroutineContext = context + job + exceptionHandler,
        )

    }

    tmp.launch(context = context, start = start, block = block)

}

/** CoroutineScope under the argument name that launchSilent passes its context by. */
private fun CoroutineScope(coroutineContext: CoroutineContext) = CoroutineScope(context = coroutineContext)

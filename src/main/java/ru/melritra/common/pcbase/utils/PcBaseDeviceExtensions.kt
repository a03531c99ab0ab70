/*
 * Wraps a PcBaseDevice's request/reply exchange in suspending helpers. The waitForPackage variants
 * subscribe to inputFlow, run an optional onSubscribe block, call read() and return the first
 * matching package, or null once the timeout passes. The waitForResponse variants turn that result
 * into a Response, and writeWithRepeatsOnFail retries write() with a pause between attempts.
 */
package ru.melritra.common.pcbase.utils

import co.touchlab.stately.concurrency.value
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withTimeoutOrNull
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.common.pcbase.PcBaseDevice
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBaseException
import ru.melritra.common.pcbase.exception.PcBaseNotSupportedException
import java.util.concurrent.atomic.AtomicInteger

val PCBASE_OPERATION_TIMEOUT_MS = 5000L

suspend inline fun <reified T : PcBaseResponsePackage> PcBaseDevice.waitForPackage(timeout: Long = PCBASE_OPERATION_TIMEOUT_MS): T? {
    return withTimeoutOrNull(timeout) {
        // read() runs inside onSubscription, after this collector is registered on the shared
        // flow, so a package emitted in reply is not missed before collection starts.
        inputFlow.onSubscription {
            read()
        }.filterIsInstance<T>().first()
    }

}

suspend inline fun <reified T : PcBaseResponsePackage> PcBaseDevice.waitForPackage(timeout: Long = PCBASE_OPERATION_TIMEOUT_MS,
                                                                                   noinline onSubscribe: suspend FlowCollector<T>.() -> Unit): T? {
    return withTimeoutOrNull(timeout) {
        inputFlow.onSubscription {
            // Running onSubscribe before read() means the caller's step happens only once this
            // collector is already listening.
            onSubscribe.invoke(this)
            read()
        }.filterIsInstance<T>().first()
    }

}

suspend inline fun PcBaseDevice.waitForPackage(
    responseType: PcBaseResponseType, timeout: Long = PCBASE_OPERATION_TIMEOUT_MS, noinline onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit): PcBaseResponsePackage? {
    return withTimeoutOrNull(timeout) {
        inputFlow.onSubscription {
            onSubscribe.invoke(this)
            read()
        // an "unsupported command" reply also ends the wait
        }.first { it.type == responseType ||  it.type == PcBaseResponseType.UNSUPPORTED_CMD  }
    }

}

suspend inline fun <reified T : PcBaseResponsePackage> PcBaseDevice.waitForResponse(timeout: Long = PCBASE_OPERATION_TIMEOUT_MS,
                                                                             noinline onSubscribe: suspend FlowCollector<T>.() -> Unit
): Response<out T> {
    // waitForPackage returns null only when the timeout expires, which is mapped to a General
    // error carrying a "timeout" PcBaseException.
    val pbrp = waitForPackage(timeout, onSubscribe)
    return if(pbrp != null){
        (Response.Success(pbrp))
    }else{
        Response.Error.General(PcBaseException(message = "timeout"), "timeout")
    }
}

suspend inline fun PcBaseDevice.waitForResponse(responseType: PcBaseResponseType, timeout: Long = PCBASE_OPERATION_TIMEOUT_MS,
                                         noinline onSubscribe: suspend FlowCollector<PcBaseResponsePackage>.() -> Unit
): Response<out PcBaseResponsePackage> {
    val pbrp = waitForPackage(responseType, timeout, onSubscribe)
    return if(pbrp != null){
        // The type-based wait also stops on UNSUPPORTED_CMD, so that reply becomes a
        // PcBaseNotSupportedException error instead of a success.
        if(pbrp.type != PcBaseResponseType.UNSUPPORTED_CMD){
            (Response.Success(pbrp))
        }else{
            Response.Error.General(PcBaseNotSupportedException())
        }
    }else{
        Response.Error.General(PcBaseException(message = "timeout"), "timeout")
    }
}

suspend inline fun PcBaseDevice.writeWithRepeatsOnFail(requestPackage: PcBaseRequestPackage, maxRepeats: Int = 10, delayBetweenRepeats: Long = 200L): Boolean{
    val counter = AtomicInteger(0)
    // With the default maxRepeats of 10, write() is tried at most 10 times; a maxRepeats of 0 or
    // less makes no attempt and returns false.
    while (counter.value < maxRepeats){
        if(write(requestPackage)){
            return true
        }
        Log.log.debug { "repeat sending ${counter.value}" }
        // The delay also follows the last failed try, so with defaults a full failure waits about
        // 10 × 200 = 2000 ms before returning false.
        delay(delayBetweenRepeats)
        counter.incrementAndGet()
    }
    return false
}

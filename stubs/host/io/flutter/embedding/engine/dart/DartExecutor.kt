// Stand-in for the Flutter engine (not served): the engine's messenger. Platform handlers are set
// by the channels; the Dart side (stubs/driver) sets its own handlers for what the platform sends.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.util.concurrent.ConcurrentHashMap

class DartExecutor : BinaryMessenger {
    private val platformHandlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()
    private val dartHandlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()

    override fun send(channel: String, message: Any?, callback: BinaryMessenger.BinaryReply?) {
        val reply = callback ?: BinaryMessenger.BinaryReply {}
        dartHandlers[channel]?.onMessage(message, reply) ?: reply.reply(null)
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) platformHandlers.remove(channel) else platformHandlers[channel] = handler
    }

    /** What the Dart side sends: delivered to the platform handler of channel, or answered null. */
    fun sendFromDart(channel: String, message: Any?, callback: BinaryMessenger.BinaryReply) {
        platformHandlers[channel]?.onMessage(message, callback) ?: callback.reply(null)
    }

    /** The Dart side's handler of what the platform sends on channel. */
    fun setDartHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler) {
        dartHandlers[channel] = handler
    }
}

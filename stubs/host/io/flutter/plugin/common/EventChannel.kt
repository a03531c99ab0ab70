// Stand-in for the Flutter engine (not served): an event channel over the messenger. The Dart side
// sends the calls "listen" and "cancel"; events go back with send() in the codec's envelopes.
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)
        fun onCancel(arguments: Any?)
    }

    interface EventSink {
        fun success(event: Any?)
        fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?)
        fun endOfStream()
    }

    fun setStreamHandler(handler: StreamHandler?) {
        val sink = object : EventSink {
            override fun success(event: Any?) = messenger.send(name, listOf(event), null)
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
                messenger.send(name, listOf(errorCode, errorMessage, errorDetails), null)
            override fun endOfStream() = messenger.send(name, null, null)
        }
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val call = message as MethodCall
                when (call.method) {
                    "listen" -> it.onListen(call.arguments, sink)
                    "cancel" -> it.onCancel(call.arguments)
                    else -> return@BinaryMessageHandler reply.reply(null)
                }
                reply.reply(listOf(null))
            }
        })
    }
}

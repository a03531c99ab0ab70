// Stand-in for the Flutter engine (not served): the messenger between the Dart side and the
// platform channels. Messages are the decoded values that Flutter's standard codec would deliver;
// replies use the codec's envelopes: [result] for success, [code, message, details] for an error,
// null for not-implemented.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun interface BinaryMessageHandler {
        fun onMessage(message: Any?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: Any?)
    }

    /** Sends a message from the platform to the Dart side of channel. */
    fun send(channel: String, message: Any?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)
}

/*
 * Holds the current event sink between onListen and onCancel and forwards success and error events
 * to it, silently dropping them while no listener is attached.
 */
package ru.melritra.api_plugin.channels

import io.flutter.plugin.common.EventChannel

open class EventChannelStreamHandler : EventChannel.StreamHandler {

    private var _eventSink: EventChannel.EventSink? = null

    override fun onListen(args: Any?, events: EventChannel.EventSink?) {
        _eventSink = events
    }

    override fun onCancel(args: Any?) {
        _eventSink = null
    }

    fun sendSuccess(json: String) {
        _eventSink?.success(json)
    }

    fun sendError(code: String?, message: String?) {
        _eventSink?.error(code, message, null)
    }
}

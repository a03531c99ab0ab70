/*
 * Flutter plugin that exposes one SDK instance to Dart. On attach it opens a MethodChannel for
 * every plain channel name the SDK reports and an EventChannel for every flowable channel and
 * method pair, and on detach it cancels the SDK. The shared error stream handler is also given to
 * every flowable handler, so authentication-related failures from either kind of channel reach
 * listeners of the global error EventChannel.
 */
package ru.melritra.api_plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import ru.melritra.api_plugin.channels.EventChannelStreamHandler
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.mimeren.pro.flutter.FlutterPOnSDK

class ApiPlugin: FlutterPlugin {

    companion object {
        private const val errorEventChannelName = "ru.mimeren.pro/errors"
    }

    private val errorStreamHandler = EventChannelStreamHandler()

    private val flutterPOnSDKProd =
      FlutterPOnSDK("https://api.example",
        "wss://api.example/api/v4/updates/ws",
        "YOUR_APP_ID",
        "YOUR_API_SECRET")

    private val flutterPOnSDKTesting =
      FlutterPOnSDK("http://api-test.example",
        "ws://api-test.example/api/v4/updates/ws",
        "YOUR_TEST_APP_ID",
        "YOUR_TEST_API_SECRET")

    /**
     * Every channel registered below and the cancel on detach use this one instance.
     */
    private val flutterPOnSDK = flutterPOnSDKProd

    override fun onAttachedToEngine(
        flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        EventChannel(flutterPluginBinding.binaryMessenger, errorEventChannelName).setStreamHandler(errorStreamHandler)
        for (channelName in flutterPOnSDK.getChannelNames()) {
            // Arguments reach the SDK only when they are a String; any other argument type is
            // passed on as null.
            MethodChannel(flutterPluginBinding.binaryMessenger, channelName).setMethodCallHandler { call, result ->
                val argument = call.arguments as? String
                flutterPOnSDK.handleChannel(
                    channelName,
                    call.method,
                    argument,
                    onSuccess = {
                        if (it.isNullOrEmpty()) {
                            // A null or empty payload is reported to Dart as not implemented
                            // rather than as a successful empty result.
                            result.notImplemented()
                        } else {
                            result.success(it)
                        }
                    },
                    onError = {code, message ->
                        if (code == "UnauthenticatedException" || code == "NoApiKeyException") {
                            // These two codes are also broadcast on the global error stream, and
                            // the caller still receives its own error below.
                            errorStreamHandler.sendError(code, message)
                        }
                        result.error(code ?: "", message, null)
                    }
                )
            }
        }

        for (flowableName in flutterPOnSDK.getFlowableChannelNames()) {
            val handler = flutterPOnSDK.getFlowableHandler(flowableName)
            // Each method gets an EventChannel named flowable name, slash, method name, e.g. "a"
            // with methods "x" and "y" gives "a/x" and "a/y"; a null handler registers nothing.
            handler?.getMethodNames()?.forEach { methodName ->
                EventChannel(flutterPluginBinding.binaryMessenger, "$flowableName/$methodName")
                    .setStreamHandler(FlowableStreamHandler(flowableName, methodName, errorStreamHandler, flutterPOnSDK))
            }
        }

      }

      override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
          // Any exception from cancel is printed and swallowed, so detaching never propagates it.
          try {
              flutterPOnSDK.cancel()
          } catch (e: Exception) {
              print(e)
          }
    }

    /**
     * Stream handler for one flowable channel and method: listening starts the SDK flow and
     * forwards its events, and cancelling stops it.
     */
    class FlowableStreamHandler (
      private val channelName : String,
      private val methodName: String,
      private val errorStreamHandler: EventChannelStreamHandler?,
      private val flutterPOnSDK: FlutterPOnSDK
    ) : EventChannelStreamHandler() {

        override fun onListen(args: Any?, events: EventChannel.EventSink?) {
            // The parent stores the sink first; sendSuccess and sendError do nothing until it is
            // set.
            super.onListen(args, events)

            val argument = args as? String
            flutterPOnSDK.startFlowableHandler(
              channelName,
              methodName,
              argument,
              onSuccess = { json ->
                  if (json != null) {
                      // Null payloads are dropped instead of being sent as events.
                      sendSuccess(json)
                  }
              },
              onError = { code, message ->
                  if (code == "UnauthenticatedException" || code == "NoApiKeyException") {
                      errorStreamHandler?.sendError(code, message)
                  }
                  sendError(code, message)
              }
            )

        }

        override fun onCancel(args: Any?) {
            // The stored sink is cleared before stopping, so events arriving during the stop are
            // discarded.
            super.onCancel(args)

            flutterPOnSDK.stopFlowableHandler(channelName, methodName)
        }
    }
}

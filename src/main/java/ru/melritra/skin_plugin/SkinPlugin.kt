/*
 * Exposes a Flutter method channel through which Dart asks for a skin's image layers to be glued.
 * onAttachedToEngine opens the channel and creates the GlueLayersManager, which must be done
 * before any call arrives. onMethodCall routes the glue method to gluePartLayers, which works on a
 * background coroutine and replies on the main thread.
 */
package ru.melritra.skin_plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.GlueLayersManager

class SkinPlugin : FlutterPlugin, MethodChannel.MethodCallHandler{


    /**
     * Must match the channel name used on the Dart side, or calls never reach this handler.
     */
    private val channelName  = "pandora_online/glue_layers"

    private val glue  = "glue"


    private lateinit var channel : MethodChannel

    lateinit var glueLayersManager: GlueLayersManager


    /**
     * The Default dispatcher keeps the gluing work off the platform thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        val context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger,channelName)
        channel.setMethodCallHandler(this)

        glueLayersManager = GlueLayersManager(context)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        if (call.method == glue) {
            gluePartLayers(call, result)
        } else {
            result.notImplemented()
        }
    }

    private fun gluePartLayers(call: MethodCall, result: MethodChannel.Result) {
        scope.launch {
            val argument: Map<String, Any> = call.arguments as Map<String, Any>

            //путь к папке со скином
            val path = argument["path"] as String

            //цвет скина
            val color = argument["color"] as Number


            // color is read as Number because a Dart int may arrive as Integer or Long.
            val glue = glueLayersManager.glue(path, color.toInt())

            // Flutter expects replies on the main thread; a null result from glue becomes error
            // code "0".
            withContext(Dispatchers.Main){
                if (glue == null) {
                    result.error("0", "failed  glue image layers", null)
                } else {
                    result.success(glue)
                }
            }
        }
    }

}

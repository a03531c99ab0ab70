// Stand-in for the Flutter engine (not served): no Dart VM, only its messenger and the registry
// that attaches plug-ins to it.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    fun destroy() = plugins.removeAll()

    class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
        private val attached = mutableListOf<FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            attached += plugin
            plugin.onAttachedToEngine(binding)
        }

        fun removeAll() {
            attached.forEach { it.onDetachedFromEngine(binding) }
            attached.clear()
        }
    }
}

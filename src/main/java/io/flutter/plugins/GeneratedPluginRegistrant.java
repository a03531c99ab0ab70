/*
 * Adds two plug-ins to the engine's plugin registry in turn. Each add has its own try, so an
 * exception from one is logged under TAG with that plug-in's name, and the next add still runs.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The plug-ins of the app, attached to each engine that the app starts.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";
  public static void registerWith(FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new ru.melritra.api_plugin.ApiPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin api_plugin, ru.melritra.api_plugin.ApiPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new ru.melritra.skin_plugin.SkinPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin skin_plugin, ru.melritra.skin_plugin.SkinPlugin", e);
    }
  }
}

/*
 * Hosts the Flutter UI and is the activity that notification taps open.
 */
package ru.melritra.pandora.online

import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity : FlutterFragmentActivity()

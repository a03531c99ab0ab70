// Stand-in for the Flutter engine (not served): one call of a method channel.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

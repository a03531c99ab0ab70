// Stand-in for the map SDK (not served): it only keeps the API key that the app hands it.
package com.yandex.mapkit

object MapKitFactory {
    var apiKey: String? = null
        private set

    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }
}

/*
 * Sets the MapKit API key in Application.onCreate, so it is in place before any activity or
 * service starts.
 */
package ru.melritra.pandora.online

import android.app.Application

import com.yandex.mapkit.MapKitFactory

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        setMapKitApiKey()
    }

    private fun setMapKitApiKey() {
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
    }
}

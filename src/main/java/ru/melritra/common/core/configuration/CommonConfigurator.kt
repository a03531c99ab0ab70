/*
 * Holds process-wide providers for network, build and location data that callers can replace; the
 * defaults report the network as always available, a fixed user agent, build version zero and no
 * location.
 */
package ru.melritra.common.core.configuration

object CommonConfigurator {

    var networkProvider: ProvideNetwork = object : ProvideNetwork {

        override fun isNetworkAvailable(): Boolean {
            return true
        }

        override fun getUserAgent(): String {
            return "PandoraSpecialist"
        }
    }

    var commonProvider: ProvideCommon = object : ProvideCommon {
        override fun buildVersion(): Int{
            return 0
        }
    }

    var provideGeo : ProvideGeo = object: ProvideGeo {
        override fun getCurrentLocation(): Pair<Float, Float>? {
            return null
        }
    }

}

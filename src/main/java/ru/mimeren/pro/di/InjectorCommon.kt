/*
 * Holds default providers that report the network as always available and English for both the
 * current and the system locale; the properties are var, so other implementations can be assigned.
 */
package ru.mimeren.pro.di

import ru.melritra.common.core.configuration.ProvideNetwork

object InjectorCommon {

    var networkProvider: ProvideNetwork = object : ProvideNetwork {
        override fun isNetworkAvailable(): Boolean = true

        override fun getUserAgent(): String = ""
    }

    var localeProvider: ProvideLocale = object : ProvideLocale {
        override val currentLocale: String
            get() = "en"

        override val systemLocale: String
            get() = "en"
    }
}

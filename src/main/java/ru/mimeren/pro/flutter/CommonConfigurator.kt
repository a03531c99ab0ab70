/*
 * Re-exposes the core library's configurator object through one property, so code in this package
 * can reach it.
 */
package ru.mimeren.pro.flutter

object CommonConfigurator {
    val configurator: ru.melritra.common.core.configuration.CommonConfigurator =
        ru.melritra.common.core.configuration.CommonConfigurator
}

package ru.mimeren.pro.di

/**
 * Supplies the app's current language and the system's.
 */
interface ProvideLocale {
    val currentLocale: String

    val systemLocale: String
}

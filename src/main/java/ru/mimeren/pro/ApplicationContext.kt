package ru.mimeren.pro

import java.util.Locale

/**
 * Lowercase language code of the JVM default locale, for example "en" for en_US.
 */
fun getCurrentLanguage(): String {
    return Locale.getDefault().language ?: ""
}

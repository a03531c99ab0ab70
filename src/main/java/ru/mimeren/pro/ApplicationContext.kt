package ru.mimeren.pro

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper

import java.util.Locale

/**
 * Lowercase language code of the JVM default locale, for example "en" for en_US.
 */
fun getCurrentLanguage(): String {
    return Locale.getDefault().language ?: ""
}

/**
 * The current language, as getCurrentLanguage() gives it.
 */
val currentLanguage: String
    @JvmName("currentLanguage") get() = getCurrentLanguage()

/**
 * The application's context, set by AppContextProvider before Application.onCreate runs.
 */
var appContext: Context? = null

/**
 * The application's context that the SDK's storage opens SharedPreferences with.
 */
val application: Context
    get() = appContext!!

/**
 * True for a context that lives shorter than the process (an Activity, a Service, or a wrapper of
 * one), which must not be kept in a global.
 */
fun Context.canLeakMemory(): Boolean = when (this) {
    is Application -> false
    is Activity, is Service -> true
    is ContextWrapper -> baseContext?.canLeakMemory() ?: false
    else -> false
}

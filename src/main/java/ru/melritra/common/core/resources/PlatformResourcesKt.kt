/*
 * Resolves moko string and file resources against an application Context kept in a module-level
 * variable, and sets the locale that both moko and the JVM use.
 */
@file:JvmName("PlatformResourcesKt")

package ru.melritra.common.core.resources

import android.content.Context

import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc

import java.util.Locale

// Set by ResourcesInitializer at application startup.
internal var appContext: Context? = null

/**
 * This and readAsText throw NullPointerException while appContext is still null, that is, before
 * ResourcesInitializer.create has run.
 */
fun getString(resource: StringResource): String {
    return StringDesc.Resource(resource).toString(appContext!!)
}

fun readAsText(resource: FileResource): String {
    return resource.readText(appContext!!)
}

/**
 * The same string becomes the moko custom locale and, as the language of a new Locale, the JVM
 * default.
 */
fun setDefaultLocale(country: String) {
    StringDesc.localeType = StringDesc.LocaleType.Custom(country)
    Locale.setDefault(Locale(country))
}

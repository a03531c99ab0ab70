/*
 * androidx.startup initializer that stores the application Context for the resource functions and
 * needs no other initializers.
 */
package ru.melritra.common.core.resources

import android.content.Context

import androidx.startup.Initializer

class ResourcesInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        // Stores applicationContext, not the given context, so no shorter-lived Context is
        // retained.
        return context.applicationContext.also { appContext = it }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}

/*
 * Extension forms of the top-level getString and readAsText functions.
 */
@file:JvmName("ResourcesExtensionsKt")

package ru.melritra.common.core.resources

import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.StringResource

fun StringResource.string(): String {
    return getString(this)
}

fun FileResource.readAsText(): String {
    // Passing an argument selects the one-parameter top-level readAsText, so this call is not
    // recursive.
    return readAsText(this)
}

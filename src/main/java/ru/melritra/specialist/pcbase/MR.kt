/*
 * Exposes this module's Android resources to shared code as moko-resources objects grouped by
 * kind. Only strings holds an entry; plurals, images, fonts, files, colors and assets declare
 * their type but are empty.
 */
package ru.melritra.specialist.pcbase

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

import ru.melritra.common.pcbase.R

object MR {
    /**
     * Each entry is built once, when the strings object is first accessed, as with any Kotlin
     * object, and every later read returns that same StringResource.
     */
    object strings : ResourceContainer<StringResource> {
        /**
         * Wraps the Android id from ru.melritra.common.pcbase.R so code that sees only
         * StringResource can still look it up.
         */
        val advanced_settings_title: StringResource =
            StringResource(R.string.advanced_settings_title)
    }

    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object fonts : ResourceContainer<FontResource>

    object files : ResourceContainer<FileResource>

    object colors : ResourceContainer<ColorResource>

    object assets : ResourceContainer<AssetResource>
}

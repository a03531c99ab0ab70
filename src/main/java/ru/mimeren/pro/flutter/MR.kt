/*
 * Groups moko-resources containers for strings, plurals, images, fonts, files, colors and assets
 * under one object, with none of them declaring any resource entries in this code.
 */
package ru.mimeren.pro.flutter

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Each nested object implements ResourceContainer for exactly one resource type, reached as
 * MR.strings, MR.images and so on.
 */
object MR {
    object strings : ResourceContainer<StringResource>

    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object fonts : ResourceContainer<FontResource>

    object files : ResourceContainer<FileResource>

    object colors : ResourceContainer<ColorResource>

    object assets : ResourceContainer<AssetResource>
}

/*
 * Maps this package's raw resource files to moko-resources FileResource handles so shared code can
 * reach them by property. Only files has entries: two commands files and sixteen events files,
 * each ending in a two-letter suffix; the other containers are empty.
 */
package ru.mimeren.pro

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * R here resolves to ru.mimeren.pro.R, since it is in the same package with no import.
 */
object MR {
    object strings : ResourceContainer<StringResource>

    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object fonts : ResourceContainer<FontResource>

    /**
     * Nothing is read here; each property only stores an R.raw id, and a file's contents are
     * loaded when a caller reads the resource.
     */
    object files : ResourceContainer<FileResource> {
        /**
         * Only en and ru have a commands file, so a lookup keyed by any other language code finds
         * no property here.
         */
        public val commands_en: FileResource =
            FileResource(R.raw.commands_en)
        public val commands_ru: FileResource =
            FileResource(R.raw.commands_ru)
        public val events_bg: FileResource =
            FileResource(R.raw.events_bg)
        public val events_cs: FileResource =
            FileResource(R.raw.events_cs)
        /**
         * events_cs and events_cz are separate properties with separate raw ids, so a lookup must
         * use the exact suffix.
         */
        public val events_cz: FileResource =
            FileResource(R.raw.events_cz)
        public val events_de: FileResource =
            FileResource(R.raw.events_de)
        public val events_el: FileResource =
            FileResource(R.raw.events_el)
        public val events_en: FileResource =
            FileResource(R.raw.events_en)
        public val events_es: FileResource =
            FileResource(R.raw.events_es)
        public val events_fr: FileResource =
            FileResource(R.raw.events_fr)
        public val events_hu: FileResource =
            FileResource(R.raw.events_hu)
        public val events_it: FileResource =
            FileResource(R.raw.events_it)
        public val events_nl: FileResource =
            FileResource(R.raw.events_nl)
        public val events_pt: FileResource =
            FileResource(R.raw.events_pt)
        public val events_ro: FileResource =
            FileResource(R.raw.events_ro)
        /**
         * Suffixes compare directly with the codes getCurrentLanguage() yields, e.g. uk for a
         * Ukrainian locale; a code with no property, such as pl, has no events file here.
         */
        public val events_ru: FileResource =
            FileResource(R.raw.events_ru)
        public val events_sk: FileResource =
            FileResource(R.raw.events_sk)
        public val events_uk: FileResource =
            FileResource(R.raw.events_uk)
    }

    object colors : ResourceContainer<ColorResource>

    object assets : ResourceContainer<AssetResource>
}

/*
 * Makes Android string resources available as moko-resources StringResource values, so shared code
 * can pass them around without touching Android APIs. The strings container holds the labels for
 * each device type plus a device address label. Every entry wraps the R.string id with the same
 * name. The other resource containers are declared but empty.
 */
package ru.melritra.devices

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object MR {
    object strings : ResourceContainer<StringResource> {
        /**
         * Each property points at the generated R.string id of the same name. If a string is
         * renamed or removed in the Android resources, the matching line here stops compiling and
         * must be changed along with it.
         */
        val device_type_tag = StringResource(R.string.device_type_tag)
        val device_type_relay = StringResource(R.string.device_type_relay)
        val device_type_immo = StringResource(R.string.device_type_immo)
        val device_type_base = StringResource(R.string.device_type_base)
        val device_type_nav_035 = StringResource(R.string.device_type_nav_035)
        val device_type_remote_watch = StringResource(R.string.device_type_remote_watch)
        val device_type_rhm_siren = StringResource(R.string.device_type_rhm_siren)
        val device_type_nav_08 = StringResource(R.string.device_type_nav_08)
        val device_type_dms = StringResource(R.string.device_type_dms)
        val device_type_di_bypass = StringResource(R.string.device_type_di_bypass)
        val device_type_bt_02 = StringResource(R.string.device_type_bt_02)
        val device_type_hood_lock = StringResource(R.string.device_type_hood_lock)
        val device_type_nav_09 = StringResource(R.string.device_type_nav_09)
        val device_type_rf_module = StringResource(R.string.device_type_rf_module)
        val device_type_vs_24 = StringResource(R.string.device_type_vs_24)
        val device_type_TPMS = StringResource(R.string.device_type_TPMS)
        val device_type_pir_sensor = StringResource(R.string.device_type_pir_sensor)
        val device_type_phone = StringResource(R.string.device_type_phone)
        val device_type_unknown = StringResource(R.string.device_type_unknown)
        val device_address = StringResource(R.string.device_address)
    }
    /**
     * These containers declare no members, so MR provides no plurals, images, fonts, files, colors
     * or assets.
     */
    object plurals : ResourceContainer<PluralsResource>
    object images : ResourceContainer<ImageResource>
    object fonts : ResourceContainer<FontResource>
    object files : ResourceContainer<FileResource>
    object colors : ResourceContainer<ColorResource>
    object assets : ResourceContainer<AssetResource>
}

/*
 * Supplies string tables keyed by id for two sets of texts. Command strings always come from JSON
 * files bundled with the app: Russian for "ru", English otherwise, and entries missing a key or
 * value are dropped. Event strings come from the server at most once a day per language. A
 * successful fetch is stored locally with an expiry time, and later calls read that copy until it
 * expires. A failed fetch falls back to a bundled file for the language.
 */
package ru.mimeren.pro.data.repository.resources.strings

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString

import ru.melritra.common.core.resources.readAsText
import ru.melritra.common.core.systemTimeInMillis
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.MR
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.local.resource.strings.LocalStringItem
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.di.JsonProvider

class StringsRepository(
    private val networkDataSource: ProponNetworkDataSource,
    private val localDataSource: LocalDataSource,
) {

    /**
     * Same parsing as loadCommandsStings, wrapped in Response.Success. When items repeat a key,
     * associate keeps the last value.
     */
    fun getCommandsStings(lang: String): Response<Map<String, String>> {
        val res = if (lang == "ru") MR.files.commands_ru else MR.files.commands_en
        val json = res.readAsText()
        val unfiltered = JsonProvider.jsonParser.decodeFromString(ListSerializer(LocalStringItem.serializer()), json)
        val filtered = unfiltered.filter { it.key != null && it.value != null }
        val result = filtered.associate {
            it.key!! to it.value!!
        }
        return Response.Success(result)
    }

    /**
     * Reads and parses the bundled file on every call, with no caching. For example, "uk" is not
     * "ru", so it gets the English table.
     */
    fun loadCommandsStings(lang: String): Map<String, String> {
        val res = if (lang == "ru") MR.files.commands_ru else MR.files.commands_en
        val json = res.readAsText()
        val unfiltered = JsonProvider.jsonParser.decodeFromString(ListSerializer(LocalStringItem.serializer()), json)
        val filtered = unfiltered.filter { it.key != null && it.value != null }
        val result = filtered.associate {
            it.key!! to it.value!!
        }
        return result
    }

    suspend fun loadEventsStringsFromServer(lang: String): Map<String, String> {

        var result = mapOf<String, String>()

        // A missing expiry reads as 0, so a language never fetched before goes to the server
        // first.
        val ttl = localDataSource.getLongValue(key = "events_${lang}_ttl") ?: 0L
        val now = systemTimeInMillis

        // cached strings are kept for one day
        if (now > ttl) {

            val localeFromWeb = networkDataSource.getEventLocales(lang)

            if (localeFromWeb is Response.Success) {
                localDataSource.setStringValue(
                    key = "events_$lang",
                    value = JsonProvider.jsonParser.encodeToString(
                        MapSerializer(String.serializer(), String.serializer()),
                        localeFromWeb.value
                    )
                )
                // 24 * 3_600_000 is 86,400,000 ms. A fetch at time T makes calls before T +
                // 86,400,000 read the stored copy.
                localDataSource.setLongValue(
                    key = "events_${lang}_ttl",
                    value = systemTimeInMillis + 24 * 3_600_000
                )
                result = localeFromWeb.value
            } else {
                // The bundled fallback is neither stored nor given an expiry, so each later call
                // retries the server until one succeeds. Unlisted codes get English.
                val res = when (lang) {
                    "ru" -> MR.files.events_ru
                    "uk" -> MR.files.events_uk
                    "hu" -> MR.files.events_hu
                    "bg" -> MR.files.events_bg
                    "pt" -> MR.files.events_pt
                    "cs" -> MR.files.events_cs
                    "cz" -> MR.files.events_cz
                    "ro" -> MR.files.events_ro
                    "nl" -> MR.files.events_nl
                    "it" -> MR.files.events_it
                    "de" -> MR.files.events_de
                    "sk" -> MR.files.events_sk
                    "fr" -> MR.files.events_fr
                    "es" -> MR.files.events_es
                    "el" -> MR.files.events_el
                    else -> MR.files.events_en
                }
                // The target type Map<String, String> is inferred from result.
                result = JsonProvider.jsonParser.decodeFromString(
                    res.readAsText()
                )
            }
        } else {
            val stringFromLocalDS = localDataSource.getStringValue(
                key = "events_$lang"
            )
            // If the expiry is still ahead but no string is stored, an empty map is returned
            // rather than fetching or reading a bundled file.
            if (!stringFromLocalDS.isNullOrEmpty()) {
                result = JsonProvider.jsonParser.decodeFromString(
                    MapSerializer(String.serializer(), String.serializer()),
                    stringFromLocalDS
                )
            }
        }

        return result
    }

}

/*
 * Shared tolerant JSON configuration, also used to encode and decode tracks cached as strings.
 */
package ru.mimeren.pro.di

import kotlinx.serialization.json.Json

object JsonProvider {

    val jsonParser = Json {
        allowSpecialFloatingPointValues = true
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
        useArrayPolymorphism = true
    }
}

/*
 * Keeps one shared Json instance built from three base serializer modules, with defaults encoded,
 * unknown keys ignored and lenient input accepted. createJson rebuilds it with the same settings
 * plus one extra module, so code that reads format sees that module only after the call.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

object JsonProvider {

    var format: Json = Json {
        encodeDefaults = true
        serializersModule = responseModule +
                primitiveWrappersModule +
                exceptionsModule
        ignoreUnknownKeys = true
        isLenient = true
    }
        private set

    /**
     * Replaces format for every later reader, and passing an empty module leaves the base module
     * set unchanged.
     */
    fun createJson(additionalModule: SerializersModule) {
        format = Json {
            encodeDefaults = true
            serializersModule = if (additionalModule != EmptySerializersModule) {
                responseModule +
                        primitiveWrappersModule +
                        exceptionsModule +
                        additionalModule
            } else {
                responseModule +
                        primitiveWrappersModule +
                        exceptionsModule
            }
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
}

/*
 * Wraps one Android SharedPreferences file with typed setters and getters for Int, Float, Long,
 * String and Boolean. Each type has a getter that takes a caller-supplied default and a nullable
 * getter that checks hasKey first, so a missing key gives null instead of 0, an empty string or
 * false. Every write goes through edit().apply(), which updates the in-memory values at once and
 * saves to disk in the background.
 */
package ru.mimeren.pro.utils.storage

import android.content.SharedPreferences
import ru.mimeren.pro.application

// Класс для сохранения / получения данных в специальном хранилище
class Preferences(name: String? = null) {
    /**
     * Mode 0 is Context.MODE_PRIVATE; the global application must already be set when a
     * Preferences is constructed.
     */
    private val sharedPreferences: SharedPreferences = application.getSharedPreferences(name, 0)

    fun setInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()
    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)
    /**
     * The 0 passed below is never the answer for a missing key, because hasKey has already ruled
     * that case out; reading a key stored as another type throws ClassCastException.
     */
    fun getInt(key: String): Int? {
        if (hasKey(key)) {
            return sharedPreferences.getInt(key, 0)
        }
        return null
    }

    fun setFloat(key: String, value: Float) = sharedPreferences.edit().putFloat(key, value).apply()
    fun getFloat(key: String, defaultValue: Float): Float = sharedPreferences.getFloat(key, defaultValue)
    fun getFloat(key: String): Float? {
        if (hasKey(key)) {
            return sharedPreferences.getFloat(key, 0f)
        }
        return null
    }

    fun setLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()
    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)
    fun getLong(key: String): Long? {
        if (hasKey(key)) {
            return sharedPreferences.getLong(key, 0)
        }
        return null
    }

    fun setString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()
    /**
     * The platform getter is typed nullable, so the elvis keeps this overload's return type
     * non-null.
     */
    fun getString(key: String, defaultValue: String): String = sharedPreferences.getString(key, defaultValue) ?: defaultValue
    fun getString(key: String): String? {
        if (hasKey(key)) {
            // As with the other nullable getters, the empty-string fallback only matters if the
            // key vanishes between the check and the read.
            return sharedPreferences.getString(key, "")
        }
        return null
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)
    fun getBoolean(key: String): Boolean? {
        if (hasKey(key)) {
            return sharedPreferences.getBoolean(key, false)
        }
        return null
    }
    fun setBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun hasKey(key: String): Boolean = sharedPreferences.contains(key)

    // Clear all preferences
    fun clear() { sharedPreferences.edit().clear().apply() }
    // Remove one preference
    fun remove(key: String) {
        // Clear in storage
        if (hasKey(key)) {
            // Reached only when the key exists, so removing an absent key opens no editor.
            sharedPreferences.edit().remove(key).apply()
        }
    }
}

package ru.mimeren.pro.utils.secure

import ru.mimeren.pro.utils.storage.Preferences

/**
 * Store of the secrets (the access token), kept in the app's own private storage apart from the
 * plain settings. A null value removes the key.
 */
class SecureStorage {

    private val preferences = Preferences("secure_storage")

    fun getString(key: String): String? = preferences.getString(key)

    fun putString(key: String, value: String?) {
        value?.let { preferences.setString(key, it) } ?: preferences.remove(key)
    }
}

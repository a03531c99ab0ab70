/*
 * Implements LocalDataSource by sending numbers, booleans and plain strings to its own Preferences
 * instance and secure strings to its own SecureStorage instance. Each setter writes a non-null
 * value under its key.
 */
package ru.mimeren.pro.data.local

import ru.mimeren.pro.utils.secure.SecureStorage
import ru.mimeren.pro.utils.storage.Preferences

/**
 * Приложение может хранить некие данные.
 * Класс предоставляет интерфейс для работы с этими данными.
 */
class AppLocalDataSource : LocalDataSource {

    private val preferences = Preferences()
    private val secureStorage = SecureStorage()

    override fun getStringValue(key: String): String? = preferences.getString(key)

    override fun setStringValue(key: String, value: String?) {
        // A null value removes the key rather than writing one; the long, int and boolean setters
        // below follow the same rule.
        value?.let { preferences.setString(key, it) } ?: preferences.remove(key)
    }

    override fun getLongValue(key: String): Long? = preferences.getLong(key)

    override fun setLongValue(key: String, value: Long?) {
        value?.let { preferences.setLong(key, it) } ?: preferences.remove(key)
    }

    override fun getIntValue(key: String): Int? = preferences.getInt(key)

    override fun setIntValue(key: String, value: Int?) {
        value?.let { preferences.setInt(key, it) } ?: preferences.remove(key)
    }

    override fun getBooleanValue(key: String): Boolean? = preferences.getBoolean(key)

    override fun setBooleanValue(key: String, value: Boolean?) {
        value?.let { preferences.setBoolean(key, it) } ?: preferences.remove(key)
    }

    override fun getSecureStringValue(key: String): String? = secureStorage.getString(key)

    override fun setSecureStringValue(key: String, value: String?) {
        // Unlike the preference setters, null is passed straight to putString instead of removing
        // the key.
        secureStorage.putString(key, value)
    }

}

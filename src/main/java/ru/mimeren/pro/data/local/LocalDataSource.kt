package ru.mimeren.pro.data.local

/**
 * Приложение может хранить некие данные.
 * Интерфейс предоставляет методы для работы с этими данными.
 */
interface LocalDataSource {

    /**
     * Возвращает строку из настроечного хранилища
     */
    fun getStringValue(key: String): String?

    /**
     * Пишет строку в настроечное хранилище
     */
    fun setStringValue(key: String, value: String?)

    /**
     * Возвращает длинное число из настроечного хранилища
     */
    fun getLongValue(key: String): Long?

    /**
     * Пишет длинное число в настроечное хранилище
     */
    fun setLongValue(key: String, value: Long?)

    /**
     * Возвращает целое число из настроечного хранилища
     */
    fun getIntValue(key: String): Int?

    /**
     * Пишет целое число в настроечное хранилище
     */
    fun setIntValue(key: String, value: Int?)

    /**
     * Возвращает логическое значение из настроечного хранилища
     */
    fun getBooleanValue(key: String): Boolean?

    /**
     * Пишет логическое значение в настроечное хранилище
     */
    fun setBooleanValue(key: String, value: Boolean?)

    /**
     * Возвращает строку из защищенного хранилища
     */
    fun getSecureStringValue(key: String): String?

    /**
     * Пишет строку в защищенное хранилище
     */
    fun setSecureStringValue(key: String, value: String?)

}

/*
 * Shares the last raw Bluetooth alarm-settings bytes between the load and save use cases.
 */
package ru.mimeren.pro.flutter.domain.interactors.settings.alarm

object CurrentAlarmSettingsStorage {
    var settingsRawData: ByteArray? = null
}

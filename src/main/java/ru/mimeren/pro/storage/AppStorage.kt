/*
 * Declares the app's persisted settings as nullable read-write properties; only the access token
 * and the current device also have a StateFlow for watching changes.
 */
package ru.mimeren.pro.storage

import kotlinx.coroutines.flow.StateFlow

import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort

interface AppStorage {

    var accessToken: String?

    val accessTokenFlow: StateFlow<String?>

    var pushToken: String?

    var currentDevice: AlarmDeviceShort?

    val currentDeviceFlow: StateFlow<AlarmDeviceShort?>

    var mobileId: String?

    var currentLang: String?

    var langToSend: String?

    var apiUrl: String?

    var wsApiUrl: String?

    var clientId: String?

    var clientSecret: String?
}

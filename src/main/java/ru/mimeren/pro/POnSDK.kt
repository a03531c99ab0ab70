/*
 * Builds the SDK's single entry object. One KodeinInjector is created from the endpoint URLs and
 * client credentials, and every interactor is constructed with that same injector, so all of them
 * share its bindings. Outside the module, callers reach the interactors only through the public
 * read-only properties.
 */
package ru.mimeren.pro

import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.config.ConfigInteractor
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.history.HistoryInteractor
import ru.mimeren.pro.domain.ineractors.profile.ProfileInteractor
import ru.mimeren.pro.domain.ineractors.resources.ResourcesInteractor
import ru.mimeren.pro.domain.ineractors.settings.SettingsInteractor
import ru.mimeren.pro.domain.ineractors.user.UserInteractor

class POnSDK(
    apiBaseUrl: String,
    wsApiBaseUrl: String,
    clientId: String,
    clientSecret: String
) {

    /**
     * Must stay above the interactors: initializers run top to bottom, and referencing di before
     * its declaration does not compile.
     */
    internal val di = KodeinInjector(apiBaseUrl,wsApiBaseUrl, clientId, clientSecret)

    /**
     * Each interactor is created eagerly when POnSDK is constructed, and each getter below returns
     * that same instance every time.
     */
    internal val _userInteractor = UserInteractor(di)
    internal val _alarmDeviceInteractor = AlarmDeviceInteractor(di)
    internal val _historyInteractor = HistoryInteractor(di)
    internal val _settingsInteractor = SettingsInteractor(di)
    internal val _profileInteractor = ProfileInteractor(di)
    internal val _resourcesInteractor = ResourcesInteractor(di)
    internal val _configInteractor = ConfigInteractor(di)

    val userInteractor: UserInteractor
        get() = _userInteractor

    val alarmDeviceInteractor: AlarmDeviceInteractor
        get() = _alarmDeviceInteractor

    val historyInteractor: HistoryInteractor
        get() = _historyInteractor

    /**
     * Exposed as settingsDeviceInteractor while the backing field is _settingsInteractor; both
     * name the same SettingsInteractor.
     */
    val settingsDeviceInteractor: SettingsInteractor
        get() = _settingsInteractor

    val profileInteractor: ProfileInteractor
        get() = _profileInteractor

    val resourcesInteractor: ResourcesInteractor
        get() = _resourcesInteractor

    val configInteractor: ConfigInteractor
        get() = _configInteractor
}

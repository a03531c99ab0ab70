/*
 * Exposes the load and save alarm settings use cases, fetching each from the Kodein container held
 * by the injector whenever its property is read, so this interactor keeps no reference to either.
 */
package ru.mimeren.pro.domain.ineractors.settings

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsUseCase
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsUseCase

class SettingsInteractor(val di: KodeinInjector) : BaseInteractor() {

    // Resolved from the container on every access
    val loadAlarmSettingsUseCase: LoadAlarmSettingsUseCase
        get() = di.container.direct.instance()

    val saveAlarmSettingsUseCase: SaveAlarmSettingsUseCase
        get() = di.container.direct.instance()
}

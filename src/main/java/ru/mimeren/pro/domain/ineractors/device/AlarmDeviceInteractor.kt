/*
 * Exposes the device-related use cases by resolving each one from the Kodein container held by the
 * injector at the moment it is asked for. Nothing is cached here: every getter call and every
 * property read does a fresh direct lookup, so whether callers share an instance depends on how
 * each type is bound in the container. The property forms simply forward to the matching getter
 * functions.
 */
package ru.mimeren.pro.domain.ineractors.device

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandUseCase
import ru.mimeren.pro.domain.ineractors.device.current.GetCurrentDeviceFlowUseCase
import ru.mimeren.pro.domain.ineractors.device.current.GetCurrentDeviceUseCase
import ru.mimeren.pro.domain.ineractors.device.current.SetCurrentDeviceUseCase
import ru.mimeren.pro.domain.ineractors.device.list.DevicesListUseCase
import ru.mimeren.pro.domain.ineractors.device.register.RegisterDeviceUseCase
import ru.mimeren.pro.domain.ineractors.device.remove.RemoveDeviceUseCase
import ru.mimeren.pro.domain.ineractors.device.status.GetLastDeviceStateUseCase
import ru.mimeren.pro.domain.ineractors.device.update.UpdateDeviceUseCase
import ru.mimeren.pro.domain.ineractors.geocode.GeocodeUseCase
import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceEventUseCase
import ru.mimeren.pro.domain.ineractors.state.StateStartListenUseCase
import ru.mimeren.pro.domain.ineractors.state.TrackPointsUseCase

/**
 * The injector's container must hold a binding for every use case type below before any accessor
 * is used; a missing binding shows up only at call time, as a lookup failure from Kodein.
 */
class AlarmDeviceInteractor(
    val di: KodeinInjector
) : BaseInteractor() {
    /**
     * The type argument of instance() is inferred from the declared return type, so changing the
     * return type changes which binding is looked up.
     */
    fun getDevicesListUseCase(): DevicesListUseCase = di.container.direct.instance()
    fun getRegisterDeviceUseCase(): RegisterDeviceUseCase = di.container.direct.instance()
    fun getRemoveDeviceUseCase(): RemoveDeviceUseCase = di.container.direct.instance()
    fun getDeviceCommandUseCase(): DeviceCommandUseCase = di.container.direct.instance()
    fun getAlarmStatusUseCase(): AlarmStatusUseCase = di.container.direct.instance()
    fun getTrackPointsUseCase(): TrackPointsUseCase = di.container.direct.instance()
    fun getDeviceEventUseCase(): DeviceEventUseCase = di.container.direct.instance()
    fun getDeviceCommandResultUseCase(): DeviceCommandResultUseCase = di.container.direct.instance()
    fun getStateStartListenUseCase(): StateStartListenUseCase = di.container.direct.instance()
    fun getUpdateDeviceUseCase(): UpdateDeviceUseCase = di.container.direct.instance()
    fun getGeocodeUseCase(): GeocodeUseCase = di.container.direct.instance()
    fun getCurrentDeviceUseCase(): GetCurrentDeviceUseCase = di.container.direct.instance()
    /**
     * This accessor and the flow one below have no property counterpart, so callers reach them
     * only through these functions.
     */
    fun setCurrentDeviceUseCase(): SetCurrentDeviceUseCase = di.container.direct.instance()
    fun getCurrentDeviceFlowUseCase(): GetCurrentDeviceFlowUseCase = di.container.direct.instance()
    fun getLastDeviceStateUseCase(): GetLastDeviceStateUseCase = di.container.direct.instance()

    // The property forms that the channel handlers read.
    val devicesListUseCase: DevicesListUseCase @JvmName("devicesListUseCase") get() = getDevicesListUseCase()
    val registerDeviceUseCase: RegisterDeviceUseCase @JvmName("registerDeviceUseCase") get() = getRegisterDeviceUseCase()
    val removeDeviceUseCase: RemoveDeviceUseCase @JvmName("removeDeviceUseCase") get() = getRemoveDeviceUseCase()
    val deviceCommandUseCase: DeviceCommandUseCase @JvmName("deviceCommandUseCase") get() = getDeviceCommandUseCase()
    val alarmStatusUseCase: AlarmStatusUseCase @JvmName("alarmStatusUseCase") get() = getAlarmStatusUseCase()
    val trackPointsUseCase: TrackPointsUseCase @JvmName("trackPointsUseCase") get() = getTrackPointsUseCase()
    val deviceEventUseCase: DeviceEventUseCase @JvmName("deviceEventUseCase") get() = getDeviceEventUseCase()
    val deviceCommandResultUseCase: DeviceCommandResultUseCase @JvmName("deviceCommandResultUseCase") get() = getDeviceCommandResultUseCase()
    val stateStartListenUseCase: StateStartListenUseCase @JvmName("stateStartListenUseCase") get() = getStateStartListenUseCase()
    val updateDeviceUseCase: UpdateDeviceUseCase @JvmName("updateDeviceUseCase") get() = getUpdateDeviceUseCase()
    val geocodeUseCase: GeocodeUseCase @JvmName("geocodeUseCase") get() = getGeocodeUseCase()
    /**
     * Named currentDeviceUseCase, yet it forwards to getCurrentDeviceUseCase, so it returns the
     * getter use case rather than the setter one.
     */
    val currentDeviceUseCase: GetCurrentDeviceUseCase @JvmName("currentDeviceUseCase") get() = getCurrentDeviceUseCase()
    val lastDeviceStateUseCase: GetLastDeviceStateUseCase @JvmName("lastDeviceStateUseCase") get() = getLastDeviceStateUseCase()
}

/*
 * Registers the domain-layer use cases with a Kodein DI builder, each as a lazily created
 * singleton whose constructor arguments Kodein resolves from the same container. The object is
 * itself a function of DI.Builder, so applying it to a builder, for example inside a DI { } block,
 * adds all thirty-five bindings at once. No data-layer objects are built here. Every type these
 * constructors take must be bound by other code in the same container before a use case is first
 * retrieved. Binding order does not matter, because no constructor runs until an instance is
 * requested.
 */
package ru.mimeren.pro.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.new
import org.kodein.di.singleton

import ru.mimeren.pro.domain.ineractors.config.set.GetConfigUseCase
import ru.mimeren.pro.domain.ineractors.config.set.SetConfigUseCase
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
import ru.mimeren.pro.domain.ineractors.history.geofence.GeoFenceUseCase
import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryUseCase
import ru.mimeren.pro.domain.ineractors.history.track.GetTrackUseCase
import ru.mimeren.pro.domain.ineractors.profile.load.LoadProfileUseCase
import ru.mimeren.pro.domain.ineractors.profile.remove.DeleteProfileUseCase
import ru.mimeren.pro.domain.ineractors.resources.strings.GetStringsUseCase
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsUseCase
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsUseCase
import ru.mimeren.pro.domain.ineractors.state.AlarmStatusUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceCommandResultUseCase
import ru.mimeren.pro.domain.ineractors.state.DeviceEventUseCase
import ru.mimeren.pro.domain.ineractors.state.StateStartListenUseCase
import ru.mimeren.pro.domain.ineractors.state.TrackPointsUseCase
import ru.mimeren.pro.domain.ineractors.user.lang.GetCurrentLangUseCase
import ru.mimeren.pro.domain.ineractors.user.lang.UpdateLangUseCase
import ru.mimeren.pro.domain.ineractors.user.login.UserLoginUseCase
import ru.mimeren.pro.domain.ineractors.user.logout.UserLogoutUseCase
import ru.mimeren.pro.domain.ineractors.user.push.UpdatePushTokenUseCase
import ru.mimeren.pro.domain.ineractors.user.register.UserRegisterUseCase
import ru.mimeren.pro.domain.ineractors.user.reset.UserResetPasswordUseCase
import ru.mimeren.pro.domain.ineractors.user.sync.SyncDataUseCase
import ru.mimeren.pro.domain.ineractors.user.token.GetTokenFlowUseCase
import ru.mimeren.pro.domain.ineractors.user.token.GetTokenUseCase

/**
 * Because it implements the function type, this object can be passed wherever a DI.Builder lambda
 * is accepted, and internal keeps it visible only inside its compilation module.
 */
internal object KodeinInjectorDomainModule : (DI.Builder) -> Unit {

    /**
     * Each call adds the same bindings again. Applying it twice to one builder makes Kodein reject
     * the repeated bindings for the same types unless overriding has been allowed on that builder.
     */
    override fun invoke(builder: DI.Builder) {

        // new(::UserLoginUseCase) asks the container for an instance of each constructor parameter
        // type. A missing binding shows up as a Kodein not-found error only when this singleton is
        // first retrieved, not when the container is built.
        builder.bind<UserLoginUseCase>() with builder.singleton { new(::UserLoginUseCase) }

        builder.bind<UserLogoutUseCase>() with builder.singleton { new(::UserLogoutUseCase) }

        builder.bind<UserRegisterUseCase>() with builder.singleton { new(::UserRegisterUseCase) }

        builder.bind<UpdatePushTokenUseCase>() with builder.singleton { new(::UpdatePushTokenUseCase) }

        builder.bind<UserResetPasswordUseCase>() with builder.singleton { new(::UserResetPasswordUseCase) }

        builder.bind<UpdateLangUseCase>() with builder.singleton { new(::UpdateLangUseCase) }

        builder.bind<GetCurrentLangUseCase>() with builder.singleton { new(::GetCurrentLangUseCase) }

        // The plain token use case and the flow variant below are different types with separate
        // bindings, so each gets its own cached instance; one object never serves both lookups.
        builder.bind<GetTokenUseCase>() with builder.singleton { new(::GetTokenUseCase) }

        builder.bind<GetTokenFlowUseCase>() with builder.singleton { new(::GetTokenFlowUseCase) }

        builder.bind<SyncDataUseCase>() with builder.singleton { new(::SyncDataUseCase) }

        builder.bind<DevicesListUseCase>() with builder.singleton { new(::DevicesListUseCase) }

        builder.bind<RegisterDeviceUseCase>() with builder.singleton { new(::RegisterDeviceUseCase) }

        builder.bind<RemoveDeviceUseCase>() with builder.singleton { new(::RemoveDeviceUseCase) }

        // A singleton is one shared instance per container, so any state this use case keeps
        // between calls is seen by every class that injects it.
        builder.bind<StateStartListenUseCase>() with builder.singleton { new(::StateStartListenUseCase) }

        builder.bind<AlarmStatusUseCase>() with builder.singleton { new(::AlarmStatusUseCase) }

        builder.bind<TrackPointsUseCase>() with builder.singleton { new(::TrackPointsUseCase) }

        builder.bind<DeviceEventUseCase>() with builder.singleton { new(::DeviceEventUseCase) }

        builder.bind<DeviceCommandUseCase>() with builder.singleton { new(::DeviceCommandUseCase) }

        builder.bind<DeviceCommandResultUseCase>() with builder.singleton { new(::DeviceCommandResultUseCase) }

        builder.bind<UpdateDeviceUseCase>() with builder.singleton { new(::UpdateDeviceUseCase) }

        // History, track and geofence use cases are bound the same way; binding them does not
        // construct anything or load data until they are requested.
        builder.bind<LoadHistoryUseCase>() with builder.singleton { new(::LoadHistoryUseCase) }

        builder.bind<GetTrackUseCase>() with builder.singleton { new(::GetTrackUseCase) }

        builder.bind<GeoFenceUseCase>() with builder.singleton { new(::GeoFenceUseCase) }

        builder.bind<LoadAlarmSettingsUseCase>() with builder.singleton { new(::LoadAlarmSettingsUseCase) }

        builder.bind<SaveAlarmSettingsUseCase>() with builder.singleton { new(::SaveAlarmSettingsUseCase) }

        builder.bind<LoadProfileUseCase>() with builder.singleton { new(::LoadProfileUseCase) }

        builder.bind<DeleteProfileUseCase>() with builder.singleton { new(::DeleteProfileUseCase) }

        builder.bind<GetStringsUseCase>() with builder.singleton { new(::GetStringsUseCase) }

        builder.bind<GeocodeUseCase>() with builder.singleton { new(::GeocodeUseCase) }

        // The get, set and flow use cases for the current device are independent singletons. This
        // block only binds them and does not link their instances to each other.
        builder.bind<GetCurrentDeviceUseCase>() with builder.singleton { new(::GetCurrentDeviceUseCase) }

        builder.bind<SetCurrentDeviceUseCase>() with builder.singleton { new(::SetCurrentDeviceUseCase) }

        builder.bind<GetCurrentDeviceFlowUseCase>() with builder.singleton { new(::GetCurrentDeviceFlowUseCase) }

        builder.bind<GetLastDeviceStateUseCase>() with builder.singleton { new(::GetLastDeviceStateUseCase) }

        builder.bind<SetConfigUseCase>() with builder.singleton { new(::SetConfigUseCase) }

        // Any new use case needs its own binding in this same pattern. Without one, lookups of its
        // type, including as a constructor parameter of another use case here, fail when
        // requested.
        builder.bind<GetConfigUseCase>() with builder.singleton { new(::GetConfigUseCase) }
    }
}

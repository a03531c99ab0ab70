/*
 * Serves as the entry point for the devices feature. The constructor builds a single
 * DevicesInjector, and the interactor, the executors and the Flutter channel handlers are all
 * obtained from it. A caller creates an AlarmDeviceInteractor first and then passes it in to build
 * the channel handlers.
 */
package ru.melritra.devices

import ru.melritra.common.core.channels.FlutterChannels
import ru.melritra.common.core.channels.FlutterChannelsHandler
import ru.melritra.common.core.channels.FlutterFlowableChannelsHandler
import ru.melritra.devices.channels.alarmDevice.AlarmDeviceChannelHandler
import ru.melritra.devices.channels.alarmDevice.AlarmDeviceFlowableChannelHandler
import ru.melritra.devices.di.DevicesInjector
import ru.melritra.devices.domain.alarmDevice.settings.PcBaseSettingsCacheFactory
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.repository.ServicePinStorage
import ru.melritra.devices.repository.impl.InMemoryPinStorage

class MelriTraDevicesModule(pandoraDeviceSessionStorage: PandoraDeviceSessionStorage,
                              servicePinStorage: ServicePinStorage? = null,
                              settingsCache: PcBaseSettingsCacheFactory? = null){
    /**
     * Without a pin storage argument an InMemoryPinStorage is created, while settingsCache is
     * passed on even when null.
     */
    private val injector = DevicesInjector(pandoraDeviceSessionStorage, servicePinStorage ?: InMemoryPinStorage(), settingsCache)

    /**
     * Every call makes a new interactor, and all of them share this module's one injector.
     */
    fun createAlarmDeviceInteractor() = AlarmDeviceInteractor(injector)

    fun getAlarmDeviceExecutors(): AlarmDeviceExecutors {
        return injector.executor()
    }

    /**
     * Both the call handler and the flowable handler wrap the same interactor that is passed in,
     * so they act on shared state.
     */
    fun createFlutterMelriTraDeviceChannelsHandler(bluetoothConnectorInteractor: AlarmDeviceInteractor) : FlutterChannels {
        val channels = listOf(
                AlarmDeviceChannelHandler(bluetoothConnectorInteractor)
        )
        val flowableChannels = listOf(
                AlarmDeviceFlowableChannelHandler(bluetoothConnectorInteractor)
        )
        return FlutterChannels(FlutterChannelsHandler(channels), FlutterFlowableChannelsHandler(flowableChannels))
    }
}

/*
 * Builds Bluetooth interactors around one shared injector and wraps the chosen interactors in
 * Flutter channel handlers. All interactors created by one module share the same
 * BluetoothControlInjector, which receives the session storage and dispatcher given to the
 * constructor; the alarm variant adds an extra injector that also holds an AlarmDeviceInteractor.
 * The caller creates the interactors it needs first and then passes them to
 * createFlutterBluetoothControlChannelsHandler, which returns regular and flowable handler groups.
 */
package ru.melritra.bluetoothControl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ru.melritra.bluetoothControl.channels.bluetoothDevice.BluetoothAlarmDeviceChannelHandler
import ru.melritra.bluetoothControl.channels.bluetoothDevice.BluetoothDeviceChannelHandler
import ru.melritra.bluetoothControl.channels.bluetoothDevice.BluetoothDeviceFlowableChannelHandler
import ru.melritra.bluetoothControl.channels.connector.BluetoothConnectorChannelHandler
import ru.melritra.bluetoothControl.channels.connector.BluetoothConnectorFlowableChannelHandler
import ru.melritra.bluetoothControl.di.BluetoothAlarmControlInjector
import ru.melritra.bluetoothControl.di.BluetoothControlInjector
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothAlarmDeviceInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.channels.FlutterChannels
import ru.melritra.common.core.channels.FlutterChannelsHandler
import ru.melritra.common.core.channels.FlutterFlowableChannelsHandler
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

/**
 * The dispatcher defaults to Dispatchers.Default and is handed only to the shared injector.
 */
class BluetoothControlModule(
    pandoraDeviceSessionStorage: PandoraDeviceSessionStorage,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    private val bluetoothControlInjector =
        BluetoothControlInjector(
            pandoraDeviceSessionStorage,
            dispatcher
        )

    fun createBluetoothConnectorInteractor(): BluetoothConnectorInteractor {
        return BluetoothConnectorInteractor(bluetoothControlInjector)
    }

    fun createBluetoothDeviceInteractor(): BluetoothDeviceInteractor {
        return BluetoothDeviceInteractor(bluetoothControlInjector)
    }

    /**
     * Each call builds a new alarm injector on top of the shared one, so interactors from separate
     * calls get separate alarm injectors.
     */
    fun createBluetoothAlarmDeviceInteractor(
        alarmDeviceInteractor: AlarmDeviceInteractor
    ): BluetoothAlarmDeviceInteractor {
        val bluetoothAlarmControlInjector = BluetoothAlarmControlInjector(
            bluetoothControlInjector,
            alarmDeviceInteractor
        )
        return BluetoothAlarmDeviceInteractor(bluetoothAlarmControlInjector)
    }

    /**
     * Every interactor is optional; a null one contributes no handler, so calling with no
     * arguments returns two empty handler groups.
     */
    fun createFlutterBluetoothControlChannelsHandler(
        bluetoothConnectorInteractor: BluetoothConnectorInteractor? = null,
        bluetoothDeviceInteractor: BluetoothDeviceInteractor? = null,
        bluetoothAlarmDeviceInteractor: BluetoothAlarmDeviceInteractor? = null
    ): FlutterChannels {

        // The lists are typed loosely and narrowed by filterIsInstance at the end, so an added
        // handler that is not a BaseChannel or BaseFlowChannel is dropped without error.
        val regularChannelHandlers = mutableListOf<Any?>()
        val flowableChannelHandlers = mutableListOf<Any>()
        bluetoothConnectorInteractor?.apply {
            regularChannelHandlers.add(
                BluetoothConnectorChannelHandler(
                    this
                )
            )
            flowableChannelHandlers.add(
                BluetoothConnectorFlowableChannelHandler(
                    this
                )
            )
        }
        bluetoothDeviceInteractor?.apply {
            regularChannelHandlers.add(
                BluetoothDeviceChannelHandler(
                    this
                )
            )
            flowableChannelHandlers.add(
                BluetoothDeviceFlowableChannelHandler(
                    this
                )
            )
        }
        // The alarm interactor gets only a regular channel handler, so passing only it yields one
        // regular and no flowable handler.
        bluetoothAlarmDeviceInteractor?.apply {
            regularChannelHandlers.add(
                BluetoothAlarmDeviceChannelHandler(
                    this
                )
            )
        }

        // Handler order in each group follows the connector, device, alarm order of the checks
        // above.
        return FlutterChannels(
            FlutterChannelsHandler(regularChannelHandlers.filterIsInstance<BaseChannel<*>>()),
            FlutterFlowableChannelsHandler(flowableChannelHandlers.filterIsInstance<BaseFlowChannel<*>>())
        )
    }
}

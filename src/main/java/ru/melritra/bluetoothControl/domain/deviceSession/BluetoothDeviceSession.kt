/*
 * Builds the Bluetooth session for an alarm device by adding a connection manager, a BLE protocol
 * element, a CPU control protocol and a PcBase protocol to the base session. After a connection,
 * the connection manager calls createDevices, and on disconnect it calls disconnectDevices.
 * createDevices initializes the BLE protocol first. Then, depending on the mode it reports, it
 * either clears the two CPU-side elements or creates and initializes them. Opening the session
 * also watches the connection state and flags the BLE protocol with an error on each disconnect.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.domain.errors.BluetoothOperationException
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.elements.AlarmDeviceControlProtocol
import ru.melritra.devices.domain.deviceSession.elements.PcBase
import ru.melritra.devices.domain.deviceSession.elements.connectionManager.DeviceConnectionManagerWrapper
import ru.melritra.devices.domain.deviceSession.impl.DefaultPandoraDeviceSession

/**
 * Основная сессия BLE устройства сигнализации.
 * 
 * Наследуется от DefaultPandoraDeviceSession и управляет устройствами
 * в зависимости от режима работы BLE адаптера.
 * 
 * Собственные элементы:
 * - [BluetoothProtocol] — управление BLE режимами и протоколом
 * - [DeviceConnectionManagerWrapper] — управление BLE соединением
 * - [AlarmDeviceControlProtocol] — управление CPU устройством (в BLE_MAIN_MODE)
 * - [PcBase] — протокол PcBase (в BLE_MAIN_MODE)
 * 
 * @param deviceUuid UUID сессии
 * @param pandoraBleDevice BLE устройство
 * @param deviceFactory фабрика для создания протоколов и устройств
 */
internal class BluetoothDeviceSession(
    deviceUuid: String,
    private val pandoraBleDevice: PandoraBleDevice,
    private val deviceFactory: BluetoothRepositoryFactory
) : DefaultPandoraDeviceSession(deviceUuid, deviceFactory.dispatcher) {
    
    /**
     * Built from the same BLE device and factory as the session; its mode and common device decide
     * what createDevices does.
     */
    internal val bluetoothProtocol = BluetoothProtocol(
        pandoraBleDevice = pandoraBleDevice,
        deviceFactory = deviceFactory
    )

    /**
     * sessionScope comes from the base class, which is constructed before these property
     * initializers run.
     */
    private val alarmDeviceControlProtocol = AlarmDeviceControlProtocol(sessionScope)
    private val pcBaseProtocol = PcBase()
    
    /**
     * The callbacks are method references, so createDevices and disconnectDevices run only when
     * the manager triggers them, and they can use the protocol fields declared above.
     */
    override val deviceConnectionManager = DeviceConnectionManagerWrapper(
        connectionManager = BluetoothDeviceConnectionManagerFactory(pandoraBleDevice)
            .createConnectionManager(this.sessionScope),
        sessionScope =  this.sessionScope,
        onCreateDevices = ::createDevices,
        onDisconnectAlarmDevice = ::disconnectDevices,
    )
    
    override val connectionType: ConnectionType = ConnectionType.BLUETOOTH
    
    /**
     * Registers the elements with the base session in this order: connection manager, BLE
     * protocol, CPU control, PcBase.
     */
    init {
        addElement(deviceConnectionManager)
        addElement(bluetoothProtocol)
        addElement(alarmDeviceControlProtocol)
        addElement(pcBaseProtocol)
    }

    override suspend fun openSession() {
        // The base session opens first; the watcher below then runs in sessionScope and calls
        // setBleError on every DISCONNECTED value, repeats included.
        super.openSession()
        // При потере соединения помечаем BLE протокол ошибкой
        deviceConnectionManager.connectionState
            .filter { it == ConnectionState.DISCONNECTED }
            .onEach { bluetoothProtocol.setBleError() }
            .launchIn(sessionScope)
    }
    
    /**
     * Создание и инициализация устройств после соединения.
     */
    private suspend fun createDevices() {
        bluetoothProtocol.initialize()

        // Any mode other than BLE_MAIN_MODE clears both CPU-side elements instead of creating
        // devices for them.
        if (bluetoothProtocol.currentBleMode != BluetoothOperationMode.BLE_MAIN_MODE) {
           alarmDeviceControlProtocol.clear()
           pcBaseProtocol.clear()
        }
        else {
            // If the factory returns null, BluetoothOperationException is thrown before either
            // CPU-side element is initialized.
            val pandoraCpuAlarmDevice = deviceFactory.createCpuAlarmDevice(
                pandoraBleDevice,
                bluetoothProtocol.pandoraCommonBleDevice
            ) ?: throw BluetoothOperationException()

            alarmDeviceControlProtocol.initialize(pandoraCpuAlarmDevice)
            // Must come after the call above, because PcBase is built from the CPU device that
            // alarmDeviceControlProtocol has just received.
            pcBaseProtocol.initialize(deviceFactory.createPcBaseProtocol(alarmDeviceControlProtocol.pandoraCpuAlarmDevice))
        }
    }
    
    /**
     * Отключение устройств.
     */
    private suspend fun disconnectDevices() {
        // CPU control is closed before PcBase; the BLE protocol and the connection manager are
        // left as they are.
        alarmDeviceControlProtocol.close()
        pcBaseProtocol.close()
    }
}

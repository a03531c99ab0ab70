/*
 * Drives an Android Bluetooth Low Energy link to a peripheral that offers a virtual port service:
 * it checks adapter state and runtime permissions, scans, bonds, connects, and moves bytes through
 * two characteristics of that service. The delegate must be set first, because its setter creates
 * the scan callback that startScan and stopScan hand to the scanner and registers the bond and
 * adapter state receivers. After connect, GattClientCallback waits, discovers services, turns on
 * notifications for the TX characteristic and keeps the RX one; the successful descriptor write
 * then publishes a ready peripheral. The manager and the callback share the gatt, the ready
 * peripheral and the RX characteristic, and the callback reports TX notifications as received data
 * and completed RX writes as sent data.
 */
package ru.melritra.common.bluetooth.core

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.melritra.common.core.coroutine.launchSilent


/**
 * These are kept in lowercase because discovered service and characteristic names are lowercased
 * before they are compared with these strings. The peripheral notifies on TX, and completed writes
 * are reported only for RX.
 */
const val VIRTUAL_PORT_SERVICE_UUID = "00000004-cb9e-c5be-2316-6278917f8a2f"
const val PORT_TX_CHARACTERISTIC_UUID = "00004001-cb9e-c5be-2316-6278917f8a2f"
const val PORT_RX_CHARACTERISTIC_UUID = "00004002-cb9e-c5be-2316-6278917f8a2f"

/** The standard client characteristic configuration descriptor, which turns notifications on. */
private val CLIENT_CONFIGURATION_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

class BluetoothManager(appContext: Context) {

    // Reading delegate before its first assignment throws UninitializedPropertyAccessException.
    private lateinit var _delegate: BluetoothManagerDelegate
    var delegate: BluetoothManagerDelegate
        get() = _delegate
        set(value) {
            _delegate = value
            // The scan callback is created once, so stopScan always passes the instance that started
            // the scan. It reports to the current delegate.
            if (!::_bluetoothScanCallBack.isInitialized) _bluetoothScanCallBack = BluetoothScanCallBack()
            // The started flags make each registration happen once, so assigning a new delegate
            // does not register the receivers again. The receivers always report to whichever
            // delegate is current.
            listenBondingState()
            listenBluetoothState()
        }
    // Found in onServicesDiscovered and attached to the peripheral built in onDescriptorWrite; it
    // stays null when the port service or its RX characteristic is not found.
    private var _rxCharacterisitc: BluetoothCharacteristic? = null
    private val context = appContext
    // Created in the delegate setter, so calling startScan or stopScan before any delegate is set
    // throws UninitializedPropertyAccessException.
    private lateinit var _bluetoothScanCallBack: BluetoothScanCallBack
    // The single connection in use: connect closes and replaces it, while a forced disconnect and
    // forget clear it.
    private var _gatt: BluetoothGatt? = null
    private var isBondingListeningStarted = false
    private var isBluetoothStateListeningStarted = false
    // Set only after a successful descriptor write and cleared on disconnect, so it is non-null
    // only while a connection is ready. The adapter state receiver disconnects whatever it holds.
    internal var _bluetoothPeripheral: BluetoothPeripheral? = null

    private fun checkBluetoothEnabled() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            throw BluetoothNotEnabledException()
        }
    }

    // Android versions before 12 have no runtime scan permission, so the check passes there; from
    // Android 12 on, a missing BLUETOOTH_SCAN throws.
    private fun checkBluetoothScanPermission() {
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) else PackageManager.PERMISSION_GRANTED

        if (result != PackageManager.PERMISSION_GRANTED) {
            throw BluetoothScanPermissionException()
        }
    }

    // Coarse location is checked from Android 6 on, the first level with runtime permissions;
    // older levels always pass.
    private fun checkBluetoothLocationPermission() {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            PackageManager.PERMISSION_GRANTED
        }

        if (result != PackageManager.PERMISSION_GRANTED)
            throw LocationPermissionException()
    }

    // BLUETOOTH_CONNECT is checked only from Android 12 on. Every GATT operation below runs this
    // check, and a denial surfaces as BluetoothConnectPermissionException.
    private fun checkBluetoothConnectPermission() {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            PackageManager.PERMISSION_GRANTED
        }

        if (result != PackageManager.PERMISSION_GRANTED)
            throw BluetoothConnectPermissionException()
    }

    // Any earlier gatt is closed first, so only one connection is held, and autoConnect false asks
    // for a direct connection attempt. The new GattClientCallback captures the delegate as it is
    // now, so later delegate changes never reach this connection's callbacks. Progress arrives
    // asynchronously through didConnect and didReady, not through the return of this function.
    suspend fun connect(bluetoothPeripheral: BluetoothPeripheral) {
        checkBluetoothEnabled()
        checkBluetoothConnectPermission()

        val bluetoothDevice = bluetoothPeripheral.bluetoothDevice
        try {
            _gatt?.close()
            _gatt = bluetoothDevice.connectGatt(
                context, false, GattClientCallback(delegate)
            )
        } catch (e: Exception) {
            System.out.print(e)

        }
    }

    // Without force, only a disconnect is requested; the STATE_DISCONNECTED callback later clears
    // the ready peripheral, tells the delegate and closes the gatt. With force, the gatt is closed
    // at once, which stops further callbacks, so the delegate is told here with the peripheral
    // that was passed in.
    suspend fun disconnect(
        bluetoothPeripheral: BluetoothPeripheral,
        force: Boolean = false
    ) {
        checkBluetoothConnectPermission()

        _gatt?.disconnect()

        if (force) {
            _gatt?.close()
            _gatt = null
            _bluetoothPeripheral = null
            delegate.didDisconnect(bluetoothPeripheral)
        }
    }

    // Passes the call to the peripheral's removeBond and returns true whenever that call returns.
    suspend fun removeBond(bluetoothPeripheral: BluetoothPeripheral): Boolean {
        bluetoothPeripheral.removeBond()
        return true
    }

    // The filter list always holds exactly one filter. Given a serviceUUID, it matches only
    // devices that advertise that service; given null, it is empty and matches every device.
    // Results go to the shared scan callback and then on to didDiscoverDevice.
    suspend fun startScan(serviceUUID: UUID? = null) {
        checkBluetoothEnabled()
        checkBluetoothLocationPermission()
        checkBluetoothScanPermission()

        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager
        val bluetoothLeScanner = bluetoothManager.adapter?.bluetoothLeScanner


        val scanFilters = listOf(ScanFilter.Builder().apply {
            if (serviceUUID != null) {
                setServiceUuid(ParcelUuid(serviceUUID))
            }
        }.build())

        val scanSettings =
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        bluetoothLeScanner?.startScan(scanFilters, scanSettings, _bluetoothScanCallBack)
    }

    suspend fun stopScan() {
        checkBluetoothScanPermission()

        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager
        val bluetoothLeScanner = bluetoothManager.adapter?.bluetoothLeScanner

        // The scanner identifies a scan by its callback, so stopScan must pass the same instance
        // that startScan used.
        bluetoothLeScanner?.stopScan(_bluetoothScanCallBack)
    }

    // The value is written to every characteristic, in any discovered service, that shares the
    // UUID of the given one; before service discovery none are found and nothing is written. A
    // null writeType keeps the type the characteristic already has. Completion arrives in
    // onCharacteristicWrite.
    suspend fun writeCharacteristic(
        bluetoothPeripheral: BluetoothPeripheral,
        bluetoothCharacteristic: BluetoothCharacteristic,
        value: ByteArray,
        writeType: Int?
    ) {
        checkBluetoothConnectPermission()
        val gatt = _gatt
        if (gatt != null) {
            val characteristics = fetchCharacteristic(bluetoothCharacteristic, gatt)

            characteristics.forEach {
                if (writeType != null) {
                    it.characteristic.writeType = writeType
                }

                it.characteristic.value = value

                gatt.writeCharacteristic(it.characteristic)
            }
        }
    }

    // Matches by UUID only, across all services of the gatt. For example, if two services each
    // hold a characteristic with the wanted UUID, both are returned, each wrapped in a new
    // BluetoothCharacteristic; with no match the list is empty.
    private fun fetchCharacteristic(
        bluetoothCharacteristic: BluetoothCharacteristic,
        gatt: BluetoothGatt
    ): List<BluetoothCharacteristic> {
        val services = gatt.services
         val characteristics =  mutableListOf<BluetoothCharacteristic>()

        services.forEach { service ->
            characteristics += service.characteristics.filter {
                it.uuid == bluetoothCharacteristic.characteristic.uuid
            }.map { BluetoothCharacteristic(it) }
        }

        return characteristics
    }

    // Maps the flag to the standard enable or disable notification value for the descriptor.
    private fun notifyCharacteristic(bluetoothCharacteristic: BluetoothCharacteristic, notify: Boolean) {

        val value = if (notify) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        }

        setCharacteristicNotification(bluetoothCharacteristic, notify, value)
    }

    private fun setCharacteristicNotification(bluetoothCharacteristic: BluetoothCharacteristic, enable: Boolean, descriptorValue: ByteArray) {
        checkBluetoothConnectPermission()
        val gatt = _gatt
        if (gatt != null) {
            val characteristics = fetchCharacteristic(bluetoothCharacteristic, gatt)

            characteristics.forEach {
                // setCharacteristicNotification only turns on local delivery. The descriptor write
                // is what tells the peripheral to start. Only the client configuration descriptor
                // gets the value, and its write ends in onDescriptorWrite.
                gatt.setCharacteristicNotification(it.characteristic, enable)

                val descriptors = it.characteristic.descriptors

                for (descriptor in descriptors) {
                    if (descriptor.uuid != CLIENT_CONFIGURATION_DESCRIPTOR_UUID) continue
                    descriptor.value = descriptorValue
                    gatt.writeDescriptor(descriptor)
                }
            }
        }
    }

    // getRemoteDevice expects a Bluetooth hardware address string and throws
    // IllegalArgumentException for a malformed one. The device object is returned without any scan
    // or connection.
    fun getPeripheral(uuid: String): BluetoothPeripheral {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val bluetoothDevice = bluetoothAdapter.getRemoteDevice(uuid)
        return BluetoothPeripheral(bluetoothDevice)
    }

    // Returns the result of createBond, which only tells whether bonding started. Its progress
    // arrives later through the bond state receiver as didBonding and didBonded.
    suspend fun createBond(bluetoothPeripheral: BluetoothPeripheral): Boolean {
        checkBluetoothConnectPermission()
        return bluetoothPeripheral.bluetoothDevice.createBond()
    }

    fun setBoostMode(enabled: Boolean) {
    }

    // listenBondingState registers this receiver for both bond state changes and pairing requests.
    private val bondingStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return

            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                ?: return
            // An intent without a bond state extra reads -1 and, like BOND_NONE, matches neither
            // branch below, so it is ignored. An intent without a device is ignored earlier.
            val bondState = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                -1
            )

            when (bondState) {
                BluetoothDevice.BOND_BONDING -> {
                    delegate.didBonding(BluetoothPeripheral(device))
                }

                BluetoothDevice.BOND_BONDED -> {
                    delegate.didBonded(BluetoothPeripheral(device))
                }
            }
        }
    }

    private fun listenBondingState() {
        if (isBondingListeningStarted) return

        val bondStateChangeReceiverIntentFilter =
            IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        val pairingRequestReceiverIntentFilter =
            IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)

        context.registerReceiver(
            bondingStateBroadcastReceiver,
            bondStateChangeReceiverIntentFilter
        )
        context.registerReceiver(
            bondingStateBroadcastReceiver,
            pairingRequestReceiverIntentFilter
        )
        isBondingListeningStarted = true
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {

        // Any change of adapter state, not only turning off, force-disconnects a ready peripheral.
        // Because disconnect is a suspend call, it runs in a coroutine on the main dispatcher with
        // its own Job.
        override fun onReceive(context: Context, intent: Intent) {

            launchSilent(
                Dispatchers.Main + CoroutineName("bluetoothStateReceiver"),
                job = Job()
            ) {
                if (_bluetoothPeripheral != null) {
                    disconnect(_bluetoothPeripheral!!, true)
                }
            }
        }
    }

    private fun listenBluetoothState() {
        if (isBluetoothStateListeningStarted) return
        context.registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        isBluetoothStateListeningStarted = true
    }

    val connectedPeripheral: BluetoothPeripheral?
        get() = _bluetoothPeripheral

    // Single and batched results both pass through addScanResult, which wraps each device together
    // with its scan result and reports it to the current delegate; a result without a device is
    // dropped.
    inner class BluetoothScanCallBack :
        ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            addScanResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            results?.forEach { addScanResult(it) }
        }

        override fun onScanFailed(errorCode: Int) {
        }

        private fun addScanResult(result: ScanResult?) {
            val bluetoothDevice = result?.device ?: return
            val bluetoothPeripheral = BluetoothPeripheral(bluetoothDevice, result)
            delegate.didDiscoverDevice(bluetoothPeripheral)
        }
    }

    // One instance is created for each connect call. When a connection, service discovery, read,
    // write or descriptor write fails, the instance closes the gatt and calls forget.
    inner class GattClientCallback(private val delegate: BluetoothManagerDelegate) :
        BluetoothGattCallback() {

        private var _connectionState: Int? = null

        /**
         * After a failed operation the gatt is closed: it is forgotten and the delegate told,
         * since a closed gatt delivers no further callbacks.
         */
        private fun forget(gatt: BluetoothGatt?) {
            // When a callback comes from a gatt that connect has already replaced, the newer
            // connection's state is left alone, but the delegate is still told.
            if (_gatt === gatt) {
                _gatt = null
                _bluetoothPeripheral = null
            }
            gatt?.device?.let { delegate.didDisconnect(BluetoothPeripheral(it)) }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {

                    // The gatt is closed and the delegate told, so no further callbacks arrive for it.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        checkBluetoothConnectPermission()
                        gatt?.close()
                        return forget(gatt)
                    }

                    // For example, a connection made at time 0 reports didConnect at once and asks
                    // for service discovery about 1500 ms later. The coroutine is given no
                    // dispatcher, so it runs on Dispatchers.Default.
                    gatt?.let { bluetoothGatt ->
                        delegate.didConnect(BluetoothPeripheral(bluetoothGatt.device))
                        // Service discovery is started after a short delay
                        CoroutineScope(Job()).launch {
                            delay(1500)
                            bluetoothGatt.discoverServices()
                        }
                    }
                }

                // Clears the ready peripheral, reports the device as disconnected and closes the
                // gatt, so this is the last callback for that gatt.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    _bluetoothPeripheral = null
                    gatt?.let { bluetoothGatt ->
                        delegate.didDisconnect(BluetoothPeripheral(bluetoothGatt.device))
                        bluetoothGatt.close()
                    }
                }
            }
            _connectionState = newState
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                checkBluetoothConnectPermission()
                gatt?.close()
                return forget(gatt)
            }

            gatt?.let { transaction ->
                transaction.device?.let { device ->
                    val services = transaction.services.map { BluetoothService(it) }

                    val bluetoothPeripheral =
                        BluetoothPeripheral(device)
                    bluetoothPeripheral.setDeviceServices(services)

                    // The peripheral built here serves only to look up the services and is not
                    // stored. Without the port service, no TX characteristic is found, no
                    // descriptor is written and didReady never fires.
                    val portService = bluetoothPeripheral.services.firstOrNull {
                        it.name.lowercase() == VIRTUAL_PORT_SERVICE_UUID
                    }



                    val transmitCharacteristic = portService?.characteristics?.firstOrNull {
                        it.name?.lowercase() == PORT_TX_CHARACTERISTIC_UUID
                    }

                    // Turning on notifications leads to the descriptor write whose completion
                    // makes the connection ready.
                    if (transmitCharacteristic != null) {
                        notifyCharacteristic(transmitCharacteristic, true)
                    }

                    // Kept until onDescriptorWrite attaches it to the ready peripheral.
                    _rxCharacterisitc = portService?.characteristics?.firstOrNull {
                        it.name?.lowercase() == PORT_RX_CHARACTERISTIC_UUID
                    }


                }
            }
        }

        /**
         * A successful read takes the same path as a notification, so a read of the TX
         * characteristic is reported as received data.
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                checkBluetoothConnectPermission()
                gatt?.close()
                return forget(gatt)
            }

            handleCharacteristicValueChange(gatt, characteristic)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            handleCharacteristicValueChange(gatt, characteristic)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                checkBluetoothConnectPermission()
                gatt?.close()
                return forget(gatt)
            }

            handleCharacteristicValueWrite(gatt, characteristic)
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                checkBluetoothConnectPermission()
                gatt?.close()
                return forget(gatt)
            }

            // didReady fires on every successful descriptor write, each time with a new
            // BluetoothPeripheral.
            descriptor ?: return

            // The peripheral handed to didReady carries the RX characteristic but not the services
            // set during discovery, and it becomes connectedPeripheral.
            gatt?.let {
                val bluetoothDevice = gatt.device ?: return

                val bluetoothPeripheral = BluetoothPeripheral(bluetoothDevice)
                bluetoothPeripheral.setRxCharacteristic(_rxCharacterisitc)
                _bluetoothPeripheral = bluetoothPeripheral
                delegate.didReady(bluetoothPeripheral)
            }


        }

        /**
         * Only the TX characteristic is forwarded, and other UUIDs are dropped. The constant is
         * lowercase, so the UUID string is lowercased before the comparison.
         */
        private fun handleCharacteristicValueChange(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            characteristic ?: return

            if (characteristic.uuid?.toString()
                    ?.lowercase() != PORT_TX_CHARACTERISTIC_UUID
            ) return

            val bluetoothCharacteristic =
                BluetoothCharacteristic(characteristic)
            val peripheral = gatt?.device?.let { BluetoothPeripheral(it) }

            peripheral?.let {
                delegate.didDataReceived(peripheral, bluetoothCharacteristic.value)
            }
        }

        /**
         * Only writes to the RX characteristic reach didDataSent; a write to any other
         * characteristic completes without a report.
         */
        private fun handleCharacteristicValueWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            characteristic ?: return

            if (characteristic.uuid?.toString()
                    ?.lowercase() != PORT_RX_CHARACTERISTIC_UUID
            ) return

            // This local holds a peripheral built from the device, not a gatt.
            val gatt = gatt?.device?.let { BluetoothPeripheral(it) }

            gatt?.let {
                delegate.didDataSent(gatt, characteristic.value)
            }
        }

    }
}

/** Stores the discovered services, in the form that the manager calls it. */
private fun BluetoothPeripheral.setDeviceServices(services: List<BluetoothService>) {
    deviceServices = services
}

/** Stores the receive characteristic, in the form that the manager calls it. */
private fun BluetoothPeripheral.setRxCharacteristic(characteristic: BluetoothCharacteristic?) {
    rxCharacteristic = characteristic
}

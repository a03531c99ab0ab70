/*
 * Bridges a Bluetooth connector and an alarm-device interactor into flows a caller can observe:
 * connection states, the latest device state, device events and command results.
 * startBluetoothListen has to run first. It loads localized event and command strings, tears down
 * any previous session and seeds alarmStatus from the locally cached state. It then returns a cold
 * callbackFlow that opens the device session when collected. While connected, telemetry passes
 * through handleState, which maps it, caches it as JSON, updates alarmStatus and emits events, and
 * sendCommand uses the loaded command strings for result titles.
 */
package ru.mimeren.pro.flutter.bluetooth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.requests.ConnectToBluetoothDeviceRequest
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.alarmDevice.event.DeviceMainEventType
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandCodeRequest
import ru.mimeren.pro.currentLanguage
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState
import ru.mimeren.pro.domain.ineractors.resources.ResourcesInteractor
import ru.mimeren.pro.domain.ineractors.user.UserInteractor
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.CurrentAlarmSettingsStorage
import ru.mimeren.pro.flutter.mappers.DeviceStateFromAlarmDeviceStateMapper

class BluetoothInteractorsWrapper(
    private val bluetoothConnectorInteractor: BluetoothConnectorInteractor,
    private val bluetoothAlarmDeviceInteractor: AlarmDeviceInteractor,
    private val localDataSource: LocalDataSource,
    private val resourcesInteractor: ResourcesInteractor,
    private val userInteractor: UserInteractor,
) {

    private val _deviceStateFromAlarmDeviceStateMapper = DeviceStateFromAlarmDeviceStateMapper()

    /**
     * Starts as null until a cached or live state arrives; as a StateFlow it holds only the latest
     * value.
     */
    private val _alarmStatus: MutableStateFlow<DeviceState?> = MutableStateFlow(null)
    val alarmStatus: StateFlow<DeviceState?> = _alarmStatus.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until every current subscriber takes
     * the value, and a value emitted with no subscribers is lost.
     */
    private val _deviceEvent = MutableSharedFlow<DeviceEvent>()
    val deviceEvent: SharedFlow<DeviceEvent> = _deviceEvent.asSharedFlow()

    private val _commandResult = MutableSharedFlow<CommandResult>()
    val commandResult: SharedFlow<CommandResult> = _commandResult.asSharedFlow()

    /**
     * Used only for the teardown launched from awaitClose, which has to outlive the callbackFlow's
     * own scope while that scope is being cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Holds the collector job of the most recent collection; the next startBluetoothListen cancels
     * it so the old session's collectors stop.
     */
    private var sessionJob: Job? = null

    /**
     * Both maps stay empty until startBluetoothListen loads them, so every title lookup before
     * that gives null.
     */
    private var eventStrings: Map<String, String> = mapOf()
    private var commandStrings: Map<String, String> = mapOf()

    suspend fun startBluetoothListen(
        deviceUUID: String
    ): Flow<Response<StateConnectionState>> {

        val user = userInteractor.currentLangUseCase.execute()

        // Falls back to currentLanguage when the use case returns an error or a null value.
        val lang = (if (user is Response.Success)
            user.value else null) ?: currentLanguage

        eventStrings = resourcesInteractor.stringsRepository.loadEventsStringsFromServer(lang)
        commandStrings = resourcesInteractor.stringsRepository.loadCommandsStings(lang)

        // Old collectors are cancelled before the scan stops and the session closes; a failure
        // while closing is printed and ignored so it cannot block the new session.
        sessionJob?.cancel()
        bluetoothConnectorInteractor.stopBluetoothScanUseCase.execute()
        try {
            bluetoothConnectorInteractor.closeBluetoothDeviceSessionUseCase.execute()
        } catch (e: Exception) {
            println(e.stackTraceToString())
        }

        // getLastDeviceStatus always returns Success, so this branch always runs and the value may
        // be null.
        val deviceStatus = getLastDeviceStatus(
            deviceUUID
        )
        if (deviceStatus is Response.Success) {
            val status = deviceStatus.value
            _alarmStatus.value = status
        }

        // Nothing below runs until the flow is collected, and each collection opens its own
        // session. DISCONNECTED is sent first so a collector always starts with a known state.
        return callbackFlow {

            this.trySend(
                Response.Success(
                    StateConnectionState.DISCONNECTED
                )
            )

            // A child of the producer's job: closing the flow cancels it. Cancelling it from a
            // later call stops only the collectors launched in sessionScope and leaves this
            // channel open.
            val session = Job(this.coroutineContext[Job])
            sessionJob = session
            val sessionScope = this + session

            try {
                bluetoothConnectorInteractor.openBluetoothDeviceSessionFlowableUseCase.execute(
                    ConnectToBluetoothDeviceRequest(
                        deviceUUID
                    )
                ).onEach {
                    // Errors from opening the session are forwarded unchanged; Success values
                    // other than CONNECTED are ignored.
                    if (it is Response.Error) {
                        this.trySend(it)
                    }
                    if (it is Response.Success &&
                        it.value == ConnectingStatus.CONNECTED
                    ) {
                        // Returns as soon as launchIn does, because the collector is launched in
                        // sessionScope rather than as a child; telemetry whose deviceId is zero or
                        // below is dropped.
                        coroutineScope {
                            bluetoothAlarmDeviceInteractor.getDeviceTelemetryStateFlowUseCase.execute()
                                .onEach {
                                    if (it is Response.Success &&
                                        it.value.deviceId > 0
                                    ) {
                                        handleState(deviceUUID, it.value)
                                    }
                                }.launchIn(sessionScope)
                        }
                        // Every CONNECTED value launches a further pair of telemetry and
                        // connection-state collectors alongside any launched earlier in the same
                        // session.
                        bluetoothAlarmDeviceInteractor.getDeviceConnectionStateFlowUseCase.execute()
                            .onEach {
                            if (it is Response.Success) {
                                when (it.value) {
                                    // Once the device is ready, the time is synced and periodic
                                    // state requests start before CONNECTED is reported.
                                    ConnectionState.READY -> {
                                        bluetoothAlarmDeviceInteractor.syncTimeUseCase.execute()
                                        bluetoothAlarmDeviceInteractor.startRequestingDeviceStateUseCase.execute()
                                        this@callbackFlow.trySend(
                                            Response.Success(
                                                StateConnectionState.CONNECTED
                                            )
                                        )
                                    }
                                    ConnectionState.CONNECTING -> {
                                        this@callbackFlow.trySend(
                                            Response.Success(
                                                StateConnectionState.CONNECTING
                                            )
                                        )
                                    }
                                    // After DISCONNECTED is reported, the cached alarm settings
                                    // are cleared, state requests stop and connectUseCase is
                                    // called; any other ConnectionState value does nothing.
                                    ConnectionState.DISCONNECTED -> {
                                        this@callbackFlow.trySend(
                                            Response.Success(
                                                StateConnectionState.DISCONNECTED
                                            )
                                        )
                                        CurrentAlarmSettingsStorage.setSettingsRawData(null)
                                        bluetoothAlarmDeviceInteractor.stopRequestingDeviceStateUseCase.execute()
                                        bluetoothAlarmDeviceInteractor.connectUseCase.execute()
                                    }
                                    else -> {}
                                }
                            }
                        }.launchIn(sessionScope)

                    }
                }.launchIn(sessionScope)
            } catch (e: Exception) {
                // Only exceptions thrown while the collectors are being set up land here; the flow
                // stays open and still reaches awaitClose.
                println(e.stackTraceToString())
            }
            // Suspends until the collector cancels or the channel closes. The block itself cannot
            // suspend, so the suspend cleanup calls are launched in scope.
            awaitClose {
                println("awaitClose")
                scope.launch {
                    bluetoothAlarmDeviceInteractor.stopRequestingDeviceStateUseCase.execute()
                    try {
                        bluetoothConnectorInteractor.closeBluetoothDeviceSessionUseCase.execute()
                    } catch (e: Exception) {
                        println(e.stackTraceToString())
                    }
                }
            }
        }
    }

    /**
     * Returns as soon as the device accepts or rejects the code; the titled result follows later
     * on commandResult.
     */
    suspend fun sendCommand(code: Int): Response<Unit>{

        val pzeeResp = bluetoothAlarmDeviceInteractor.sendControlCommandCodeUseCase.execute(
            SendControlCommandCodeRequest(
                code
            )
        )
        // An Error passes through unchanged and emits nothing on commandResult.
        return when (pzeeResp) {
            is Response.Error -> pzeeResp
            is Response.Success -> {
                // A fresh scope for each call lets the return go ahead without waiting for emit,
                // which suspends until subscribers receive the value. Example: deviceCommandCode 5
                // and code 2 look up "command_5_title" and "command_5_2_error_message".
                CoroutineScope(Job() + Dispatchers.Default).launch {
                    _commandResult.emit(
                        CommandResult(
                            commandId = pzeeResp.value.deviceCommandCode,
                            resultCode = pzeeResp.value.code,
                            commandTitle = commandStrings["command_${pzeeResp.value.deviceCommandCode}_title"],
                            resultTitle = commandStrings["command_${pzeeResp.value.deviceCommandCode}_${pzeeResp.value.code}_error_message"]
                        )
                    )
                }
                Response.Success(Unit)
            }
        }
    }

    /**
     * Order matters: the mapped state is persisted and published before any event is emitted, so a
     * subscriber reacting to an event already sees the matching alarmStatus.
     */
    private fun handleState(
        deviceUUID: String,
        alarmDeviceState: ru.melritra.devices.domain.alarmDevice.state.DeviceState
    ) {

        val status = _deviceStateFromAlarmDeviceStateMapper.transform(alarmDeviceState)

        saveLastDeviceStatus(
            deviceUUID,
            status
        )
        _alarmStatus.value = status

        // Events of type CAR_STATE update state only; every other type is also published as a
        // DeviceEvent.
        if (alarmDeviceState.lastEvent.event.eventType !=
            DeviceMainEventType.CAR_STATE
        ) {
            CoroutineScope(Job() + Dispatchers.Default).launch {
                alarmDeviceState.lastEvent.let { ev ->
                    val eventType = ev.event.eventType
                    // This value shadows the parameter name and is read from the mapped status,
                    // not from the raw device state.
                    val alarmDeviceState = status.alarmDeviceState
                    val carState = status.carState
                    val coordinates = Coordinates(
                        ev.latitude,
                        ev.longitude
                    )
                    // For eventType.id 12 and subEvent 3 the keys are "event_12_title" and
                    // "event_12_3_title"; a missing key gives a null title.
                    val title = eventStrings["event_${eventType.id}_title"]
                    val subTitle = eventStrings["event_${eventType.id}_${ev.event.subEvent}_title"]

                    val deviceEvent = DeviceEvent(
                        id = ev.id,
                        time = ev.time,
                        coordinates = coordinates,
                        deviceId = ev.deviceId,
                        alarmDeviceState = alarmDeviceState,
                        carState = carState,
                        eventType = eventType.id,
                        subEvent = ev.event.subEvent,
                        title = title,
                        subTitle = subTitle
                    )
                    _deviceEvent.emit(deviceEvent)
                }
            }
        }
    }

    /**
     * Reads the JSON stored under "device_status_<uuid>"; a missing, empty or undecodable value
     * yields a null state rather than an error.
     */
    fun getLastDeviceStatus(
        deviceUUID: String
    ): Response<DeviceState?> {
        val lastStatusJson = localDataSource.getStringValue(
            key = "device_status_${deviceUUID}"
        )
        var status: DeviceState? = null
        try {
            if (!lastStatusJson.isNullOrEmpty()) {
                status = JsonProvider.jsonParser.decodeFromString(lastStatusJson)
            }
        } catch (_: Exception) {
        }

        return Response.Success(
            status
        )
    }

    /**
     * Uses the same key as getLastDeviceStatus and overwrites it on every state update.
     */
    fun saveLastDeviceStatus(
        deviceUUID: String,
        status: DeviceState
    ): Response<Boolean> {
        // Encoded with the same JsonProvider parser that getLastDeviceStatus decodes with, so the
        // two stay compatible; the result is Success(true) whenever this call returns.
        localDataSource.setStringValue(
            key = "device_status_${deviceUUID}",
            value = JsonProvider.jsonParser.encodeToString(status)
        )
        return Response.Success(
            true
        )
    }
}

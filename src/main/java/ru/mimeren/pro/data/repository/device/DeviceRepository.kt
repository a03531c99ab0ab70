/*
 * Keeps a device list, per-device status and a live websocket feed for one device. The list comes
 * from the server, with per-device stats from the updates call merged into it, and is cached as
 * JSON. startSocketListen opens the socket for a chosen device and sorts its messages by type into
 * shared flows: alarm status, track points, device events and command results. The same call runs
 * ping and alive loops until the returned flow is closed. The remaining methods wrap network calls
 * or app storage in Response values. All flows belong to the instance, so every listening session
 * writes into the same flows.
 */
package ru.mimeren.pro.data.repository.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.decodeFromJsonElement
import ru.melritra.common.core.exceptions.NoApiKeyException
import ru.melritra.common.core.exceptions.NotFoundException
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandRequest
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.data.network.entity.device.ApiDeviceAddRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceDeleteRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceProfilePutRequest
import ru.mimeren.pro.data.network.entity.device.ApiDevicesListRequest
import ru.mimeren.pro.data.network.entity.updates.ApiAliveRequest
import ru.mimeren.pro.data.network.entity.updates.ApiAlarmStatus
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesResponse
import ru.mimeren.pro.data.network.entity.updates.ApiWsCommand
import ru.mimeren.pro.data.network.entity.updates.getFromLast
import ru.mimeren.pro.data.network.entity.lenta.ApiWsLentaEvent
import ru.mimeren.pro.data.network.entity.track.ApiWsTrack
import ru.mimeren.pro.data.network.entity.track.ApiWsTrackPoint
import ru.mimeren.pro.data.network.entity.ws.ApiWsItem
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.device.AlarmDevice
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.entity.state.status.GsmSim
import ru.mimeren.pro.domain.entity.state.status.StateConnectionState
import ru.mimeren.pro.domain.entity.track.Point
import ru.mimeren.pro.getCurrentLanguage
import ru.mimeren.pro.mappers.device.DeviceMapper
import ru.mimeren.pro.mappers.device.DeviceStateMapper
import ru.mimeren.pro.mappers.lenta.WsEventMapper
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.websockets.PlatformSocket
import ru.mimeren.pro.websockets.PlatformSocketListener
import kotlinx.datetime.LocalDateTime

class DeviceRepository(
    private val networkDataSource: ProponNetworkDataSource,
    private val localDataSource: LocalDataSource,
    private val wsEngine: PlatformSocket,
    private val appStorage: AppStorage,
    private val stringsRepository: StringsRepository,
) {
    /**
     * Fed only by websocket "event" messages for the listened device. With no replay, collectors
     * see only the events emitted after they subscribe.
     */
    private val _deviceEvent: MutableSharedFlow<DeviceEvent> = MutableSharedFlow()
    val deviceEvent = _deviceEvent.asSharedFlow()

    /**
     * Fed by websocket "command" messages. An emit with no subscribers is lost.
     */
    private val _commandResult: MutableSharedFlow<CommandResult> = MutableSharedFlow()
    val commandResult = _commandResult.asSharedFlow()

    private val deviceMapper = DeviceMapper()

    private val deviceStateMapper = DeviceStateMapper()

    /**
     * Stays null until startSocketListen publishes a saved or live DeviceState.
     */
    private val _alarmStatus = MutableStateFlow<DeviceState?>(null)
    val alarmStatus = _alarmStatus.asStateFlow()

    /**
     * Set to null whenever a state message reports the device as neither moving nor evacuating.
     * Otherwise it holds an immutable copy of the session's point list.
     */
    private val _trackPoints = MutableStateFlow<List<Point>?>(null)
    val trackPoints = _trackPoints.asStateFlow()

    /**
     * With fromCache, only the stored JSON under "DEVICES_KEY" is read, and nothing goes to the
     * network. A missing or empty cache gives Success with an empty list.
     */
    suspend fun list(fromCache: Boolean = false): Response<List<AlarmDevice>> {

        if (fromCache) {
            val cache = localDataSource.getStringValue("DEVICES_KEY")
            val devices: List<AlarmDevice> = if (!cache.isNullOrEmpty()) {

                JsonProvider.jsonParser.decodeFromString<List<AlarmDevice>>(cache!!)
            } else {
                emptyList()
            }
            return Response.Success(devices)
        }

        // The device list and updates(-1) are requested concurrently, and both are awaited before
        // the results are merged.
        return coroutineScope {
            val devicesTask = async {
                networkDataSource.devicesList(
                    ApiDevicesListRequest()
                )
            }
            val updatesTask = async {
                updates(-1)
            }

            val devicesResponse = devicesTask.await()
            val updatesResponse = updatesTask.await()

            // A device-list error is returned as is, and the updates result is dropped. Any
            // response other than Error or Success gives an empty list and leaves the cache
            // untouched.
            return@coroutineScope when (devicesResponse) {
                is Response.Error -> {
                    devicesResponse
                }

                is Response.Success -> {
                    val apiDevices: List<ApiDevice> = devicesResponse.value

                    val devices = apiDevices.map { deviceMapper.transform(it) }

                    // Stats are merged only when updates succeeded. Each stats entry is keyed by
                    // device id, and entries whose id matches no listed device are skipped.
                    if (updatesResponse is Response.Success) {
                        updatesResponse.value.stats?.forEach { entry ->
                            val stat = entry.value

                            val device = devices.firstOrNull { it.id == entry.key }
                            device?.apply {

                                // Counters become flags: online 2 gives true, while online 0 or
                                // null gives false.
                                isOnline = (stat.online ?: 0) > 0
                                isMoving = (stat.move ?: 0) > 0
                                // When a stat has no sims, simCards is set to null rather than
                                // kept.
                                simCards = stat.sims?.map {
                                    GsmSim(
                                        phoneNumber = it.phoneNumber,
                                        balance = it.balance?.value?.toString(),
                                        balanceCurrent = it.balance?.cur,
                                        isActive = it.isActive ?: false
                                    )
                                }
                            }
                        }
                    }

                    // The cache is written only after the merge, so a later list(fromCache = true)
                    // returns the merged flags and SIM data.
                    localDataSource.setStringValue(
                        "DEVICES_KEY",
                        JsonProvider.jsonParser.encodeToString(devices)
                    )

                    Response.Success(devices)
                }

                else -> Response.Success(emptyList())
            }
        }

    }

    /**
     * Reads the key built from deviceId, for example 42 gives "LAST_STATUS_KEY_42". A parse
     * exception is swallowed and gives null, so this always returns Success.
     */
    fun getLastDeviseStatus(deviceId: Long): Response<DeviceState?> {
        val cache = localDataSource.getStringValue("LAST_STATUS_KEY_$deviceId")

        var result: DeviceState? = null
        try {
            result = if (!cache.isNullOrEmpty()) {
                JsonProvider.jsonParser.decodeFromString<DeviceState?>(cache!!)
            } else {
                null
            }
        } catch (ex: Exception) {
        }
        return Response.Success(result)
    }

    /**
     * Uses the same key scheme as getLastDeviseStatus, built from status.deviceId, and overwrites
     * any earlier value.
     */
    fun saveLastDeviseStatus(status: DeviceState): Response<Boolean> {
        localDataSource.setStringValue(
            "LAST_STATUS_KEY_" + status.deviceId,
            JsonProvider.jsonParser.encodeToString(status)
        )
        return Response.Success(true)
    }

    /**
     * list passes -1 as ts. The response value is rewrapped unchanged.
     */
    suspend fun updates(ts: Long): Response<ApiUpdatesResponse> {
        return when (val response = networkDataSource.updates(ApiUpdatesRequest(ts))) {
            is Response.Error -> response
            is Response.Success -> Response.Success(response.value)
        }
    }

    suspend fun startSocketListen(
        deviceId: Long
    ): Flow<Response<StateConnectionState>> {
        // The ping and alive loops get these standalone Jobs as parents and are launched lazily.
        // Because of that, the coroutineScope below returns without waiting for them, and the
        // loops run only after the flow starts them. Cancelling these Jobs in awaitClose ends both
        // loops.
        val aliveJob = Job()
        val pingJob = Job()

        // Session-local list of points. Inside the listener, the name trackPoints refers to this
        // list, not to the class's public StateFlow.
        val trackPoints = mutableListOf<Point>()

        coroutineScope {

            // Sends "ping" every 30 seconds over the socket.
            launch(pingJob, start = CoroutineStart.LAZY) {
                while (isActive) {
                    println("wsEngine.isConnected = ${wsEngine.isConnected()}")

                    wsEngine.sendMessage("ping")
                    delay(30000)
                }

            }
            // Calls alive() every 60 seconds and ignores its result.
            launch(aliveJob, start = CoroutineStart.LAZY) {
                while (isActive) {
                    alive()

                    delay(60000)
                }
            }
        }

        val language = appStorage.currentLang ?: getCurrentLanguage()

        // Both string tables are loaded once, before the flow is returned. Every message in this
        // session is therefore mapped with the same texts.
        val eventsStrings =
            stringsRepository.loadEventsStringsFromServer(language = language)
        val wsEventMapper = WsEventMapper(eventsStrings)

        val commandsStrings =
            stringsRepository.loadCommandsStings(language = language)

        // The body runs when the flow is collected. state and lastStatus are kept per collection.
        return callbackFlow {

            var state: DeviceState? = null
            var lastStatus: ApiAlarmStatus? = null

            when (val savedState = getLastDeviseStatus(deviceId)) {
                is Response.Error -> {}
                is Response.Success -> state = savedState.value
            }

            val accessToken = appStorage.accessToken
            // Without a token, the flow emits a NoApiKeyException error and closes. This happens
            // before the loops start or the socket opens.
            if (accessToken == null) {
                trySend(Response.Error.General(NoApiKeyException()))
                close()
                return@callbackFlow
            }
            // The saved state is published first, so observers get the last known status before
            // any live message arrives.
            _alarmStatus.value = state
            pingJob.children.forEach { it.start() }
            aliveJob.children.forEach { it.start() }

            // Replaces whatever listener the socket had before.
            wsEngine.setListener(object : PlatformSocketListener {
                override fun onOpen() {
                    trySend(Response.Success(StateConnectionState.CONNECTED))
                }

                // A message whose data is null is ignored, as is any type not listed below.
                // Messages for other device ids are dropped in every branch.
                override fun onMessage(msg: String) {
                    println("onMessage: $msg")

                    val wsItem = JsonProvider.jsonParser.decodeFromString<ApiWsItem>(msg)

                    val data = wsItem.data ?: return

                    when (wsItem.type) {
                        "event" -> {
                            val wsEvent = JsonProvider.jsonParser.decodeFromJsonElement<ApiWsLentaEvent>(data)

                            if (wsEvent.dev_id != deviceId) return

                            val event = wsEventMapper.transform(wsEvent)
                            // onMessage cannot suspend, so the emit runs in a new coroutine on
                            // Dispatchers.Default.
                            CoroutineScope(Job() + Dispatchers.Default).launch {
                                _deviceEvent.emit(event)
                            }
                        }

                        "initial-state", "state" -> {
                            val wsState = JsonProvider.jsonParser.decodeFromJsonElement<ApiAlarmStatus>(data)
                            if (wsState.dev_id != deviceId) return

                            // Runs before lastStatus is replaced, so it receives the previous
                            // message for this device, or null on the first one.
                            getFromLast(wsState, lastStatus)

                            lastStatus = wsState

                            val state = deviceStateMapper.transform(wsState)

                            saveLastDeviseStatus(state)

                            // A stopped device clears both the published and the local points. A
                            // later "point" message starts a fresh track.
                            if (!state.alarmDeviceState.gps.isMoving
                                && !state.alarmDeviceState.gps.isEvacuating
                            ) {
                                _trackPoints.value = null
                                trackPoints.clear()
                            }

                            // A track in a moving or evacuating state replaces the whole local
                            // list. If the track has no points, the list is cleared but the
                            // published value is left as it was.
                            if (wsState.track != null
                                && (state.alarmDeviceState.gps.isMoving || state.alarmDeviceState.gps.isEvacuating)
                            ) {
                                // если есть track то обновляем массив поинтов
                                val ts =
                                    JsonProvider.jsonParser.decodeFromJsonElement<ApiWsTrack>(wsState.track!!)

                                trackPoints.clear()

                                ts.points?.let { tsPoints ->
                                    trackPoints.addAll(tsPoints.map { tp ->
                                        Point(
                                            Instant.fromEpochSeconds(tp.dtime ?: 0).toLocalDateTime(
                                                TimeZone.UTC
                                            ),
                                            tp.x,
                                            tp.y,
                                            tp.speed,
                                            pointType = tp.speed.let {
                                                // Speed classes: null or 59 gives SLOW, 60 and 120
                                                // give MEDIUM, 121 gives FAST. A null dtime becomes
                                                // epoch 0, that is 1970-01-01T00:00 UTC.
                                                if (it == null || it < 60) Point.PointType.SLOW
                                                else if (it > 120) Point.PointType.FAST
                                                else Point.PointType.MEDIUM
                                            }
                                        )
                                    })
                                    // Publishing a copy matters. Assigning the same mutable list
                                    // again would compare equal to the current value, and the
                                    // StateFlow would not emit.
                                    _trackPoints.value = trackPoints.toList()
                                }
                            }

                            // The status is published after the track, so observers of the status
                            // already see the matching points.
                            _alarmStatus.value = state
                        }

                        "point" -> {
                            val wsTrackPoint =
                                JsonProvider.jsonParser.decodeFromJsonElement<ApiWsTrackPoint>(data)

                            if (wsTrackPoint.dev_id != deviceId) return

                            // The point is appended whatever the last moving state was. Speed and
                            // time are classified as in the state branch.
                            trackPoints.add(
                                Point(
                                    Instant.fromEpochSeconds(
                                        wsTrackPoint.dtime ?: 0
                                    ).toLocalDateTime(
                                        TimeZone.UTC
                                    ),
                                    wsTrackPoint.x,
                                    wsTrackPoint.y,
                                    wsTrackPoint.speed,
                                    pointType = wsTrackPoint.speed.let {
                                        if (it == null || it < 60) Point.PointType.SLOW
                                        else if (it > 120) Point.PointType.FAST
                                        else Point.PointType.MEDIUM
                                    }
                                )
                            )

                            _trackPoints.value = trackPoints.toList()
                        }

                        "command" -> {
                            val commandResponse =
                                JsonProvider.jsonParser.decodeFromJsonElement<ApiWsCommand>(data)

                            if (commandResponse.dev_id != deviceId) return


                            // commandType falls back to -1, but the string keys fall back to 0.
                            // For command 5 and result 2, the keys are "command_5_title" and
                            // "command_5_2_error_message".
                            CoroutineScope(Job() + Dispatchers.Default).launch {
                                _commandResult.emit(
                                    CommandResult(
                                        commandType = commandResponse.command ?: -1,
                                        resultCode = commandResponse.result ?: 0,
                                        title = commandsStrings["command_${commandResponse.command ?: 0}_title"],
                                        message = commandsStrings["command_${commandResponse.command ?: 0}_${commandResponse.result ?: 0}_error_message"]
                                    )
                                )
                            }
                        }
                    }
                }

                // Reconnects at once, with no delay, and reports DISCONNECTED and then CONNECTING.
                override fun onFailure(t: Throwable) {
                    wsEngine.disconnect()
                    trySend(Response.Success(StateConnectionState.DISCONNECTED))
                    wsEngine.openSocket()
                    trySend(Response.Success(StateConnectionState.CONNECTING))
                }

                override fun onClosing(code: Int, reason: String) {
                    println("onClosing")
                }

                // 1000 is the WebSocket normal-closure code. Any other code reconnects, reporting
                // CONNECTING before the socket is reopened.
                override fun onClosed(code: Int, reason: String) {
                    println("onClosed")
                    wsEngine.disconnect()
                    trySend(Response.Success(StateConnectionState.DISCONNECTED))
                    if (code != 1000) {
                        trySend(Response.Success(StateConnectionState.CONNECTING))
                        wsEngine.openSocket()
                    }
                }
            })
            // The first states a collector sees are DISCONNECTED and then CONNECTING. CONNECTED
            // arrives only through onOpen.
            trySend(Response.Success(StateConnectionState.DISCONNECTED))
            wsEngine.openSocket()
            trySend(Response.Success(StateConnectionState.CONNECTING))
            // Runs when the collector cancels or the flow closes. Disconnect errors are ignored,
            // so both loops are always cancelled.
            awaitClose {
                try {
                    wsEngine.disconnect()
                } catch (e: Throwable) {
                }
                aliveJob.cancel()
                pingJob.cancel()
            }
        }
    }

    /**
     * Sends "ping" on the socket before the HTTP command. Only the network error is passed on, and
     * a success carries no value.
     */
    suspend fun command(
        deviceId: Long,
        command: Int,
        commandParams: ApiSendCommandRequest.Params?,
    ): Response<Unit> {
        wsEngine.sendMessage("ping")
        return when (val response =
            networkDataSource.deviceCommand(ApiSendCommandRequest(deviceId, command, commandParams))) {
            is Response.Error -> {
                response
            }

            is Response.Success -> {
                Response.Success(Unit)
            }
        }
    }

    /**
     * Sends login, password and name in one request. Success carries no data.
     */
    suspend fun add(login: String, password: String, name: String): Response<Unit> {

        return when (val response =
            networkDataSource.registerDevice(ApiDeviceAddRequest(login, password, name))) {
            is Response.Error -> {
                response
            }

            is Response.Success -> {
                Response.Success(Unit)
            }
        }
    }

    /**
     * Status "ok" in any letter case counts as success. Otherwise, an action_result entry for
     * deviceId turns into an error: with status "error" and {42: "not found"}, deleting 42 gives
     * NotFoundException("not found"). Any other reply counts as success.
     */
    suspend fun delete(deviceId: Long): Response<Unit> {

        return when (val response =
            networkDataSource.deleteDevice(ApiDeviceDeleteRequest(deviceId))) {
            is Response.Error -> {
                response
            }

            is Response.Success -> {
                when {
                    response.value.status?.lowercase() == "ok" -> Response.Success(Unit)
                    response.value.action_result != null && response.value.action_result?.containsKey(
                        deviceId
                    ) == true -> {
                        Response.Error.General(
                            NotFoundException(
                                response.value.action_result!![deviceId] ?: ""
                            ), response.value.action_result!![deviceId]
                        )
                    }

                    else -> Response.Success(Unit)
                }
            }
        }
    }

    /**
     * Also called by the 60-second loop in startSocketListen.
     */
    suspend fun alive(): Response<Unit> {
        return when (val response = networkDataSource.alive(ApiAliveRequest())) {
            is Response.Error -> {
                response
            }

            is Response.Success -> {
                Response.Success(Unit)
            }
        }
    }

    suspend fun updateName(deviceId: Long, name: String): Response<Unit> {
        return when (val response =
            networkDataSource.putDeviceProfile(ApiDeviceProfilePutRequest(deviceId, name))) {
            is Response.Error -> {
                response
            }

            is Response.Success -> {
                Response.Success(Unit)
            }
        }
    }

    /**
     * Stores the device in app storage and always returns Success.
     */
    fun setCurrentDevice(device: AlarmDeviceShort): Response<Unit> {
        appStorage.currentDevice = device
        return Response.Success(Unit)
    }

    /**
     * Returns Success even when no device is stored, with a null value.
     */
    fun getCurrentDevice(): Response<AlarmDeviceShort?> {
        return Response.Success(appStorage.currentDevice)
    }
}

/*
 * The forms in which this repository calls the socket, the device, the status and the entities,
 * matched to their own members: each one hands on to the member under its own name.
 */
private fun PlatformSocket.isConnected() = isConnected

/**
 * Assigns the listener directly, replacing the previous one.
 */
private fun PlatformSocket.setListener(listener: PlatformSocketListener) {
    this.listener = listener
}

/**
 * Lets list() set the device's online field through isOnline.
 */
private var AlarmDevice.isOnline: Boolean
    get() = online
    set(value) {
        online = value
    }

/**
 * Lets list() set the device's moving field through isMoving.
 */
private var AlarmDevice.isMoving: Boolean
    get() = moving
    set(value) {
        moving = value
    }

/**
 * The two-argument form used in the "state" branch, which calls getFromLast on status with last.
 */
private fun getFromLast(status: ApiAlarmStatus, last: ApiAlarmStatus?) = status.getFromLast(last)

private suspend fun StringsRepository.loadEventsStringsFromServer(language: String) =
    loadEventsStringsFromServer(lang = language)

private fun StringsRepository.loadCommandsStings(language: String) = loadCommandsStings(lang = language)

/**
 * Maps phoneNumber to simNumber, balanceCurrent to currency and isActive to isCurrent.
 */
private fun GsmSim(
    phoneNumber: String?,
    balance: String?,
    balanceCurrent: String?,
    isActive: Boolean
) = GsmSim(
    simNumber = phoneNumber,
    balance = balance,
    currency = balanceCurrent,
    isCurrent = isActive
)

/**
 * Positional arguments here mean that a track point's x goes to latitude and y to longitude.
 * pointType is stored as type.
 */
private fun Point(
    created: LocalDateTime,
    latitude: Double,
    longitude: Double,
    speed: Float?,
    pointType: Point.PointType?
) = Point(
    created = created,
    latitude = latitude,
    longitude = longitude,
    speed = speed,
    type = pointType
)

/**
 * The command-strings message becomes subTitle, and commandType becomes command.
 */
private fun CommandResult(
    commandType: Int,
    resultCode: Int,
    title: String?,
    message: String?
) = CommandResult(
    command = commandType,
    resultCode = resultCode,
    title = title,
    subTitle = message
)

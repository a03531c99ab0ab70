/*
 * Wraps a BLE alarm device so it can talk to the alarm CPU: commands go out through
 * sendCommandToCpu, and every reply comes back on the one shared responsesFromCpu flow. Telemetry,
 * PC-base packages, UCR replies and event-history entries are picked out of that flow by type.
 * Each request-reply call subscribes to the flow first, sends its command in onSubscription so a
 * fast reply is not missed, and gives up after 5000 ms. All coroutines run in deviceScope, which
 * close cancels. Event history is driven by a command channel that exists only while an
 * eventsHistory flow is being collected.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.impl

import co.touchlab.stately.concurrency.AtomicBoolean
import co.touchlab.stately.concurrency.AtomicReference
import co.touchlab.stately.concurrency.value
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.EventHistoryResponse
import ru.melritra.common.alarmDevice.GetCurrentStateCommand
import ru.melritra.common.alarmDevice.GetLastEventCommand
import ru.melritra.common.alarmDevice.GetPreviousEventCommand
import ru.melritra.common.alarmDevice.IncreaseConnectionRateCommand
import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.common.alarmDevice.PcBaseCommand
import ru.melritra.common.alarmDevice.PcBaseResponse
import ru.melritra.common.alarmDevice.TelemetryResponse
import ru.melritra.common.alarmDevice.UcrControlCommand
import ru.melritra.common.alarmDevice.UcrControlCommandResponse
import ru.melritra.common.alarmDevice.model.AlarmDeviceEventType
import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.common.alarmDevice.noUcrControlResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.PandoraBleAlarmDevice
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseResponsePackage

class PandoraCpuAlarmDeviceImpl(
    internal val pandoraBleAlarmDevice: PandoraBleAlarmDevice,
    dispatcher: CoroutineContext,
) : PandoraCpuAlarmDevice {

    /**
     * SupervisorJob keeps one failing child, such as the polling loop, from cancelling the rest of
     * the scope.
     */
    private val deviceScope = CoroutineScope(
        SupervisorJob() + dispatcher + CoroutineName("PandoraCpuAlarmDeviceImpl")
    )

    /**
     * Child of the scope's job, so cancelChildren on it stops only the polling loop, while
     * cancelling deviceScope still reaches it through the parent.
     */
    private val requestingDeviceStateJob: CompletableJob = SupervisorJob(deviceScope.coroutineContext[Job])
    private val _isRequestingDeviceState: AtomicBoolean = AtomicBoolean(false)
    override val isRequestingDeviceState: Boolean get() = _isRequestingDeviceState.value

    /**
     * Asks the CPU for its current state once, 200 ms after construction.
     */
    init {
        deviceScope.launch {
            delay(200)
            pandoraBleAlarmDevice.sendCommandToCpu(GetCurrentStateCommand)
        }
    }

    override suspend fun sendCommand(command: AlarmCpuCommand): Boolean {
        return pandoraBleAlarmDevice.sendCommandToCpu(command)
    }
    override suspend fun syncTime() {
        pandoraBleAlarmDevice.syncTime()
    }

    /**
     * Lazily started with no replay, so a reply reaches only collectors already subscribed; this
     * is why the request-reply methods subscribe before they send.
     */
    internal val responsesFromCpu: SharedFlow<AlarmCpuResponse> = pandoraBleAlarmDevice.responsesFromCpu
        .map { it.responseFromAlarmCpu }
        .shareIn(deviceScope, started = SharingStarted.Lazily, replay = 0)

    /**
     * Started eagerly so the latest telemetry is held even with no collectors; the value is
     * AlarmDeviceTelemetry.empty until the first TelemetryResponse arrives.
     */
    override val telemetryFlow: StateFlow<AlarmDeviceTelemetry> = responsesFromCpu
        .filterIsInstance<TelemetryResponse>()
        .map { telemetryResponse -> telemetryResponse.telemetry }
        .stateIn(deviceScope, started = SharingStarted.Eagerly, initialValue = AlarmDeviceTelemetry.empty)

    override suspend fun sendUcrCommand(
        ucrControlCommand: UcrControlCommand,
    ): UcrControlCommandResponse {
        // Takes the first UCR reply whose commandCode equals the command's type; if none arrives
        // within 5000 ms, this returns noUcrControlResponse instead of throwing.
        return withTimeoutOrNull(5000L) {
            responsesFromCpu
                .onSubscription { pandoraBleAlarmDevice.sendCommandToCpu(ucrControlCommand) }
                .filterIsInstance<UcrControlCommandResponse>()
                .first { it.commandCode == ucrControlCommand.type }
        } ?: noUcrControlResponse
    }

    override val pcBaseResponses: SharedFlow<PcBaseResponsePackage> = responsesFromCpu
        .filterIsInstance<PcBaseResponse>()
        .map { pcBaseResponse -> pcBaseResponse.pcBaseResponsePackage }
        .shareIn(deviceScope, started = SharingStarted.Lazily, replay = 0)

    override suspend fun sendPcBaseCommand(pcBaseRequestPackage: PcBaseRequestPackage): Boolean {
        return sendCommand(PcBaseCommand(pcBaseRequestPackage))
    }

    /**
     * Stops any earlier loop first, so that only one polling loop runs; the new loop sends
     * GetCurrentStateCommand every delayMs until it is stopped or the scope is closed.
     */
    override fun startRequestingDeviceState(delayMs: Long) {
        stopRequestingDeviceState()
        _isRequestingDeviceState.value = true
        deviceScope.launch(requestingDeviceStateJob) {
            while (isActive) {
                sendCommand(GetCurrentStateCommand)
                delay(delayMs)
            }
        }
    }

    override fun stopRequestingDeviceState() {
        _isRequestingDeviceState.value = false
        // Cancels only the children, so the job stays active and can accept the next loop; a
        // cancelled job would refuse new children.
        requestingDeviceStateJob.cancelChildren()
    }

    private sealed class EventHistoryCommand {
        object LastEvent: EventHistoryCommand()
        class PreviousEvents(val count: Int): EventHistoryCommand()
        object Finish: EventHistoryCommand()
    }
    /**
     * Null while no history flow is collected, so resetEventsHistory and requestPreviousEvents
     * then do nothing.
     */
    private val eventsHistoryCommands: AtomicReference<Channel<EventHistoryCommand>?> = AtomicReference(null)

    override suspend fun resetEventsHistory() {
        eventsHistoryCommands.value?.send(EventHistoryCommand.LastEvent)
    }
    override suspend fun requestPreviousEvents(count: Int) {
        eventsHistoryCommands.value?.send(EventHistoryCommand.PreviousEvents(count))
    }

    /**
     * Turns each command into single requests: eventsHistory(3) queues LastEvent and then
     * PreviousEvents(3), which sends one GetLastEventCommand and then three
     * GetPreviousEventCommand, each waiting up to 5000 ms for an EventHistoryResponse. A timeout
     * skips that step without emitting anything. Between commands the loop suspends on the
     * channel, and if the channel is closed or absent, receiveCatching yields null, which maps to
     * Finish.
     */
    override fun eventsHistory(count: Int): Flow<AlarmDeviceTelemetry> = flow {
        while (currentCoroutineContext().isActive) {
            val eventHistoryCommand: EventHistoryCommand = eventsHistoryCommands.value?.receiveCatching()?.getOrNull()
                ?: EventHistoryCommand.Finish
            val (command, eventsCount) = when (eventHistoryCommand) {
                is EventHistoryCommand.PreviousEvents -> {
                    Pair(GetPreviousEventCommand, eventHistoryCommand.count)
                }
                EventHistoryCommand.LastEvent -> Pair(GetLastEventCommand, 1)
                // break leaves the while loop, so the flow completes normally.
                EventHistoryCommand.Finish -> break
            }
            for (i in 0 until eventsCount) {
                val response = withTimeoutOrNull(5000L) {
                    responsesFromCpu
                        .onSubscription { pandoraBleAlarmDevice.sendCommandToCpu(command) }
                        .filterIsInstance<EventHistoryResponse>()
                        .first()
                }
                if (response != null) {
                    // An empty event means the history is exhausted
                    if (response.telemetry.event == AlarmDeviceEventType.EMPTY) return@flow
                    emit(response.telemetry)
                    // Waits 100 ms between consecutive history requests.
                    delay(100)
                }
            }
        }
    }
        .onStart {
            // Closing an earlier channel makes that collection read Finish once its queued
            // commands are used up.
            eventsHistoryCommands.value?.close()
            // Buffered, so the sends below do not suspend before the loop starts receiving.
            eventsHistoryCommands.value = Channel(capacity = Channel.BUFFERED)
            eventsHistoryCommands.value?.send(EventHistoryCommand.LastEvent)
            // A count of zero or less queues only the last event.
            if (count > 0) {
                eventsHistoryCommands.value?.send(EventHistoryCommand.PreviousEvents(count))
            }
        }
        .onCompletion {
            eventsHistoryCommands.value?.close()
            // Clearing the reference turns later resetEventsHistory and requestPreviousEvents
            // calls into no-ops.
            eventsHistoryCommands.value = null
        }

    override suspend fun increaseConnectionRate() {
        sendCommand(IncreaseConnectionRateCommand)
    }

    /**
     * Cancels every coroutine in deviceScope, including the polling loop and the shared flows'
     * collectors.
     */
    override fun close() {
        deviceScope.cancel()
    }
}

/*
 * Wraps a POnSDK instance and exposes its features to callers who address them by a string channel
 * name, a method name and an optional JSON string. One-shot calls go through handleChannel, which
 * finds a BaseChannel and reports a single result. Streaming calls go through
 * startFlowableHandler, which finds a BaseFlowChannel and reports every emitted Response until
 * stopFlowableHandler or cancel() cancels its job. Running jobs are kept in two maps keyed
 * "channel/method". Results and failures reach the caller only through the onSuccess and onError
 * callbacks, which run on the main dispatcher.
 */
package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.POnSDK
import ru.mimeren.pro.domain.entity.device.CommandResult
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.flutter.bluetooth.BluetoothInteractorsWrapper
import ru.mimeren.pro.flutter.channels.bluetooth.BluetoothAlarmDeviceChannelHandler
import ru.mimeren.pro.flutter.channels.bluetooth.BluetoothConnectorFlowableChannelHandler
import ru.mimeren.pro.flutter.channels.bluetooth.BluetoothHistoryFlowableChannelHandler
import ru.mimeren.pro.flutter.channels.config.ConfigChannelHandler
import ru.mimeren.pro.flutter.channels.device.AlarmDeviceChannelHandler
import ru.mimeren.pro.flutter.channels.device.MixedAlarmDeviceChannelHandler
import ru.mimeren.pro.flutter.channels.history.HistoryChannelHandler
import ru.mimeren.pro.flutter.channels.profile.ProfileChannelHandler
import ru.mimeren.pro.flutter.channels.resources.ResourcesChannelHandler
import ru.mimeren.pro.flutter.channels.settings.MixedSettingsChannelHandler
import ru.mimeren.pro.flutter.channels.settings.SettingsChannelHandler
import ru.mimeren.pro.flutter.channels.state.MixedStateFlowableChannelHandler
import ru.mimeren.pro.flutter.channels.state.StateFlowableChannelHandler
import ru.mimeren.pro.flutter.channels.user.UserChannelHandler
import ru.mimeren.pro.flutter.domain.interactors.device.MixedAlarmDeviceInteractor
import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor
import ru.mimeren.pro.flutter.domain.interactors.settings.MixedSettingsInteractor
import ru.mimeren.pro.flutter.domain.interactors.state.MixedStateInteractor

/**
 * The four constructor values are passed unchanged to POnSDK.
 */
class FlutterPOnSDK(
    apiBaseUrl: String,
    wsApiBaseUrl: String,
    clientId: String,
    clientSecret: String
) {

    /**
     * Lookups take the first handler whose channelName matches, so if two handlers share a name
     * only the earlier one is ever used.
     */
    private val channelHandlers = mutableListOf<BaseChannel<*>>()

    private val flowableChannelHandlers = mutableListOf<BaseFlowChannel<*>>()

    /**
     * This initializer sits above the init block, so sdk is already built when init reads its
     * interactors.
     */
    private val sdk = POnSDK(apiBaseUrl, wsApiBaseUrl, clientId, clientSecret)

    init {
        // Handlers that need components POnSDK does not expose as properties get them from this
        // injector's container, which is built from the same sdk.
        val injector = CommonInjector(sdk)
        channelHandlers.add(UserChannelHandler(sdk.userInteractor))
        channelHandlers.add(AlarmDeviceChannelHandler(sdk.alarmDeviceInteractor))
        channelHandlers.add(HistoryChannelHandler(sdk.historyInteractor))
        channelHandlers.add(
            SettingsChannelHandler(sdk.settingsDeviceInteractor)
        )
        // Combines the sdk's settings interactor with the AlarmDeviceInteractor resolved from the
        // container into one handler.
        channelHandlers.add(
            MixedSettingsChannelHandler(
                MixedSettingsInteractor(
                    sdk.settingsDeviceInteractor,
                    injector.container.direct.instance<ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor>()
                )
            )
        )
        channelHandlers.add(ProfileChannelHandler(sdk.profileInteractor))
        channelHandlers.add(ResourcesChannelHandler(sdk.resourcesInteractor))
        channelHandlers.add(
            BluetoothAlarmDeviceChannelHandler(
                injector.container.direct.instance<ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor>()
            )
        )
        // Combines the sdk's alarm device interactor with the BluetoothInteractorsWrapper from the
        // container.
        channelHandlers.add(
            MixedAlarmDeviceChannelHandler(
                MixedAlarmDeviceInteractor(
                    sdk.alarmDeviceInteractor,
                    injector.container.direct.instance<BluetoothInteractorsWrapper>()
                )
            )
        )
        channelHandlers.add(ConfigChannelHandler(sdk.configInteractor))
        // Handlers from here on produce flows, so they go in the separate list that
        // startFlowableHandler searches.
        flowableChannelHandlers.add(
            StateFlowableChannelHandler(sdk.alarmDeviceInteractor)
        )
        flowableChannelHandlers.add(
            MixedStateFlowableChannelHandler(
                MixedStateInteractor(
                    sdk.alarmDeviceInteractor,
                    injector.container.direct.instance<BluetoothInteractorsWrapper>()
                )
            )
        )
        flowableChannelHandlers.add(
            BluetoothConnectorFlowableChannelHandler(
                injector.container.direct.instance<BluetoothConnectorInteractor>()
            )
        )
        flowableChannelHandlers.add(
            BluetoothHistoryFlowableChannelHandler(
                injector.container.direct.instance<BluetoothHistoryInteractor>()
            )
        )
    }

    /**
     * Keyed "channel/method", for example "state/listen", with at most one job per key.
     */
    private val flowableHandlerJobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * Entries are never removed here. A repeat handleChannel call with the same key overwrites the
     * stored job without cancelling the earlier one.
     */
    private val handlerJobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * Names come back in registration order, one per registered handler.
     */
    fun getChannelNames() = channelHandlers.map { it.interactor.channelName }

    fun getFlowableChannelNames() = flowableChannelHandlers.map { it.interactor.channelName }

    /**
     * Returns at once. Exactly one callback follows unless the job is cancelled first. An unknown
     * channel or a null response gives onSuccess(null), and thrown exceptions go to onError.
     */
    fun handleChannel(
        channelName: String,
        methodName: String,
        json: String?,
        onSuccess: (String?) -> Unit,
        onError: (type: String?, message: String?) -> Unit
    ) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            println(throwable.stackTraceToString())
            onError(throwable::class.simpleName, throwable.message)
        }
        // Each call gets a fresh scope with no shared parent, so the stored job is the only way to
        // cancel it.
        val job = CoroutineScope(Dispatchers.Main + handler).launch {
            // This local shadows the CoroutineExceptionHandler above and refers to the channel
            // handler.
            val handler = channelHandlers.firstOrNull { it.interactor.channelName == channelName }
            if (handler == null) {
                onSuccess(null)
                return@launch
            }
            val response = handler.methodCall(methodName, json)

            if (response != null) {
                if (response is Response.Success) {
                    onSuccess(response.value)
                }
                // A Response that is neither Success nor Error triggers no callback.
                if (response is Response.Error) {
                    onError(response.code, response.message)
                }
            } else {
                onSuccess(null)
            }

        }
        handlerJobs["$channelName/$methodName"] = job
    }

    /**
     * Returns the channel name of each matching handler, not method names. One matching handler
     * gives listOf(channelName), and no match gives an empty list.
     */
    fun getFlowableMethods(
        channelName: String
    ) = flowableChannelHandlers.filter { it.interactor.channelName == channelName }
        .map { it.interactor.channelName }

    fun getFlowableHandler(channelName: String) =
        flowableChannelHandlers.firstOrNull { it.interactor.channelName == channelName }

    /**
     * Removing the entry after cancelling lets a later start with the same key begin clean. An
     * unknown key does nothing.
     */
    fun stopFlowableHandler(channelName: String, methodName: String) {
        flowableHandlerJobs["$channelName/$methodName"]?.apply {
            if (!isCancelled) cancel()
        }
        flowableHandlerJobs.remove("$channelName/$methodName")
    }

    fun startFlowableHandler(
        channelName: String,
        methodName: String,
        json: String?,
        onSuccess: (String?) -> Unit,
        onError: (type: String?, message: String?) -> Unit
    ) {
        // Anything thrown while starting or collecting the flow is reported through onError, with
        // the exception's simple class name as the type, after its stack trace is printed.
        val handler = CoroutineExceptionHandler { _, throwable ->
            println(throwable.stackTraceToString())
            onError(throwable::class.simpleName, throwable.message)
        }
        val job = CoroutineScope(Dispatchers.Main + handler).launch {
            val handler = getFlowableHandler(channelName)
            if (handler == null) {
                onSuccess(null)
                return@launch
            }
            // Skips calling methodCall if the job was already cancelled before it began running,
            // for example after a quick stop.
            ensureActive()
            val flow = handler.methodCall(methodName, json)
            // A null flow is reported once as onSuccess(null) and the job ends.
            if (flow != null) {
                // upstream work runs on the background pool; callbacks stay on the main thread
                flow.flowOn(Dispatchers.Default)
                    .collect {
                    // Checked for each item so that no callback fires after the job is cancelled.
                    ensureActive()
                    if (it is Response.Success) {
                        onSuccess(it.value)
                    }
                    if (it is Response.Error) {
                        onError(it.code, it.message)
                    }
                }
            } else {
                onSuccess(null)
            }
        }
        // A second start with the same channel/method cancels the earlier job and replaces this
        // entry, so stopFlowableHandler reaches the running one.
        flowableHandlerJobs["$channelName/$methodName"]?.cancel()
        flowableHandlerJobs["$channelName/$methodName"] = job
    }

    /**
     * Cancels every stored job but leaves the map entries. A later stopFlowableHandler still finds
     * its entry and skips cancel() because isCancelled is already true.
     */
    fun cancel() {
        flowableHandlerJobs.forEach { it.value.cancel() }
        handlerJobs.forEach { it.value.cancel() }
    }


    /**
     * Companion values are shared by every FlutterPOnSDK instance in the process, and each starts
     * with a null value.
     */
    companion object {
        val currentDeviceId = StateActor<Long?>(
            null
        )
        val currentDeviceName = StateActor<String?>(
            null
        )

        val currentDeviceState = StateActor<DeviceState?>(
            null
        )
        val currentDeviceCommandResult = StateActor<CommandResult?>(
            null
        )
    }


}

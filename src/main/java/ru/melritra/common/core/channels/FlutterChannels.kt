package ru.melritra.common.core.channels

/**
 * A library's channel set for a Flutter caller: its method channels and its event channels.
 */
class FlutterChannels(
    val channelsHandler: FlutterChannelsHandler,
    val flowableChannelsHandler: FlutterFlowableChannelsHandler
)

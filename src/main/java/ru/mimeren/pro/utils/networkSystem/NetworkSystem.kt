package ru.mimeren.pro.utils.networkSystem

import ru.melritra.common.core.configuration.CommonConfigurator

/**
 * Whether the network can be used now, as the host's network provider reports it.
 */
fun isNetworkAvailable(): Boolean = CommonConfigurator.networkProvider.isNetworkAvailable()

package ru.mimeren.pro.di

import io.ktor.client.plugins.UserAgent
import ru.melritra.common.core.configuration.ProvideNetwork

/**
 * Runs when each client is built, so networkProvider must already be set.
 */
internal val userAgentConfig: UserAgent.Config.() -> Unit =
    {
        agent = InjectorCommon.networkProvider.userAgent
    }

/** The user agent, in the form that this configuration reads it. */
private val ProvideNetwork.userAgent get() = getUserAgent()

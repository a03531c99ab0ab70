package ru.mimeren.pro.di

import io.ktor.client.plugins.UserAgent

/**
 * Runs when each client is built, so networkProvider must already be set.
 */
internal val userAgentConfig: UserAgent.Config.() -> Unit =
    {
        agent = InjectorCommon.networkProvider.getUserAgent()
    }

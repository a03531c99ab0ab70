/*
 * Gathers the Ktor client plugin setup, installing logging, user agent and request timeout, each
 * configured by its own block.
 */
package ru.mimeren.pro.di

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.logging.Logging

internal val httpClientConfigBlock: HttpClientConfig<*>.() -> Unit =
    {
        install(Logging, loggingConfig)
        install(UserAgent, userAgentConfig)
        install(HttpTimeout, httpTimeoutConfig)
    }

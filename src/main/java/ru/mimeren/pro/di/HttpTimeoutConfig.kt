/*
 * Caps each whole HTTP request at 20 seconds and sets no other timeout.
 */
package ru.mimeren.pro.di

import io.ktor.client.plugins.HttpTimeout

internal val httpTimeoutConfig: HttpTimeout.HttpTimeoutCapabilityConfiguration.() -> Unit =
    {
        requestTimeoutMillis = 20_000
    }

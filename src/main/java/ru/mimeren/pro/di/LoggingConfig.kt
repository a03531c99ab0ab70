/*
 * Configures Ktor request logging to print through the simple console logger while hiding
 * credential headers.
 */
package ru.mimeren.pro.di

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.http.HttpHeaders

/**
 * HEADERS logs request and response lines with headers but no bodies, and the predicate matches
 * names case-insensitively, so Authorization, Cookie and Set-Cookie values are masked.
 */
internal val loggingConfig: Logging.Config.() -> Unit =
    {
        logger = Logger.SIMPLE
        level = LogLevel.HEADERS
        sanitizeHeader { header ->
            header.equals(HttpHeaders.Authorization, ignoreCase = true) ||
                header.equals(HttpHeaders.Cookie, ignoreCase = true) ||
                header.equals(HttpHeaders.SetCookie, ignoreCase = true)
        }
    }

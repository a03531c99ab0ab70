/*
 * Creates a Ktor HttpClient configured by the shared httpClientConfigBlock.
 */
package ru.mimeren.pro.di

import io.ktor.client.HttpClient

import org.kodein.di.bindings.NoArgBindingDI

internal val httpClientBinding: NoArgBindingDI<*>.() -> HttpClient =
    { HttpClient(httpClientConfigBlock) }

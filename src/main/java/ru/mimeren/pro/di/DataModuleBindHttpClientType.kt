/*
 * Keeps the Ktor HttpClient type readable at runtime through this class's superType.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import io.ktor.client.HttpClient

import org.kodein.type.TypeReference

class DataModuleBindHttpClientType: TypeReference<HttpClient>()

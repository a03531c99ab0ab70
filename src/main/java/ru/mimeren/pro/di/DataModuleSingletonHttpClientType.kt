package ru.mimeren.pro.di

import io.ktor.client.HttpClient

import org.kodein.type.TypeReference

/**
 * Same HttpClient type as the Bind reference; a separate class keeps its own token source.
 */
internal class DataModuleSingletonHttpClientType: TypeReference<HttpClient>()

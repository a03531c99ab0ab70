/*
 * Holds the Ktor HttpClient type as the superclass argument, which superType can read back.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import io.ktor.client.HttpClient

import org.kodein.type.TypeReference

class DataModuleSingletonHttpClientType: TypeReference<HttpClient>()

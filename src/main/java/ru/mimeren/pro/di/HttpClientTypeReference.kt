@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import io.ktor.client.HttpClient
import org.kodein.type.TypeReference

// 通过 TypeReference 在运行时保留 HttpClient 的完整类型信息
class HttpClientTypeReference : TypeReference<HttpClient>()

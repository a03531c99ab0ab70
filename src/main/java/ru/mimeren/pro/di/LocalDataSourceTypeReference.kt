/*
 * Keeps LocalDataSource's type argument readable at runtime despite JVM generic erasure.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class LocalDataSourceTypeReference : TypeReference<LocalDataSource>()

/*
 * Captures the concrete ProponNetworkDataSourceImpl as the superclass argument, so superType
 * returns the full type at runtime.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.di

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.network.ProponNetworkDataSourceImpl

class DataModuleSingletonProponNetworkDataSourceImplType: TypeReference<ProponNetworkDataSourceImpl>()

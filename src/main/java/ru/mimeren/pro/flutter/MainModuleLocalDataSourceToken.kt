/*
 * A type reference that BluetoothInteractorsWrapperFactory reads to resolve LocalDataSource.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.LocalDataSource

class MainModuleLocalDataSourceToken : TypeReference<LocalDataSource>()

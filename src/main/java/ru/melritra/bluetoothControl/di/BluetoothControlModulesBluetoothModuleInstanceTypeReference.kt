@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.melritra.bluetoothControl.di

import kotlin.coroutines.CoroutineContext

import org.kodein.type.TypeReference

/** Captures the generic CoroutineContext type for Kodein instance lookups. */
class BluetoothControlModulesBluetoothModuleInstanceTypeReference : TypeReference<CoroutineContext>()

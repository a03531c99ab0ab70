/*
 * A type reference whose superType captures CoroutineDispatcher for Kodein singleton bindings.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineDispatcher

import org.kodein.type.TypeReference

class BluetoothControlSingletonCoroutineDispatcherToken : TypeReference<CoroutineDispatcher>()

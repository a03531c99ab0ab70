/*
 * A type reference whose superType captures CoroutineDispatcher for Kodein bindings.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineDispatcher

import org.kodein.type.TypeReference

class BluetoothControlBindCoroutineDispatcherToken : TypeReference<CoroutineDispatcher>()

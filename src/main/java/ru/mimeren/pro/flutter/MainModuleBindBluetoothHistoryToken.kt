/*
 * A type reference whose superType captures BluetoothHistoryInteractor for a main-module Kodein
 * binding.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor

class MainModuleBindBluetoothHistoryToken : TypeReference<BluetoothHistoryInteractor>()

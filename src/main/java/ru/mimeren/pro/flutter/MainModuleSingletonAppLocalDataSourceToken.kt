/*
 * A type reference whose superType captures AppLocalDataSource for a main-module singleton.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

import ru.mimeren.pro.data.local.AppLocalDataSource

class MainModuleSingletonAppLocalDataSourceToken : TypeReference<AppLocalDataSource>()

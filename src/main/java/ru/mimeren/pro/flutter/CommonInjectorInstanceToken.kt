/*
 * A type reference whose superType captures plain Any for Kodein lookups.
 */
@file:Suppress("EXPOSED_SUPER_CLASS")

package ru.mimeren.pro.flutter

import org.kodein.type.TypeReference

class CommonInjectorInstanceToken : TypeReference<Any>()

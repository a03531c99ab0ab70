/*
 * Builds the in-memory PIN storage for the container, reading nothing from the binding context.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI

import ru.melritra.devices.repository.impl.InMemoryPinStorage

internal object InMemoryPinStorageCreator : (NoArgBindingDI<*>) -> InMemoryPinStorage{
    override fun invoke(binding: NoArgBindingDI<*>) = InMemoryPinStorage()
}

/*
 * Interactors expose a channel name, by default their runtime class's qualified name.
 */
package ru.melritra.common.core.usecase

interface Interactor {

    val channelName: String
        get() = this::class.qualifiedName.toString()
}

/*
 * Fixes the channel name once, at construction, to the runtime subclass's qualified name.
 */
package ru.melritra.common.core.usecase

abstract class BaseInteractor : Interactor {

    override val channelName: String = this::class.qualifiedName.toString()
}

/*
 * Returns a new PcBaseImpl typed as the PcBase session element.
 */
@file:JvmName("PcBaseKt")

package ru.melritra.devices.domain.deviceSession.elements

fun PcBase(): PcBase {
    return PcBaseImpl()
}

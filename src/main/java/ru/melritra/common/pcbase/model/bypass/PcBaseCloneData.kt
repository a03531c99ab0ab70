/*
 * Holds a clone status together with its raw payload bytes.
 */
package ru.melritra.common.pcbase.model.bypass

class PcBaseCloneData(
    val cloneStatus: PcBaseCloneStatus,
    val data: ByteArray)

package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

@Serializable
enum class CloneStatus {
    NOT_SUPPORTED,
    REQUIRED,
    COMPLETED,
    OK,
    ERROR_DATA,
    ERROR_ENCRYPT,
    ERROR_ALGORITHM,
    /**
     * Default for CloneProcedureState.cloneResult when no result is supplied.
     */
    UNDEFINED
}

/*
 * Lists the serializable steps of a bypass learning run: request and success pairs for ignition,
 * engine and key removal, ECU data exchange, and finish outcomes.
 */
package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

/**
 * kotlinx serializes enum constants by name, so renaming a constant changes the stored or
 * transmitted form.
 */
@Serializable
enum class BypassLearningStatus {
    WAIT,
    TURN_ON_IGNITION_REQUEST,
    TURN_ON_IGNITION_SUCCESS,
    TURN_OFF_IGNITION_REQUEST,
    TURN_OFF_IGNITION_SUCCESS,
    START_ENGINE_REQUEST,
    START_ENGINE_SUCCESS,
    STOP_ENGINE_REQUEST,
    STOP_ENGINE_SUCCESS,
    FINISH_CLONE_REQUIRED,
    FINISH_SUCCESS,
    FINISH_ERROR,
    TURN_OFF_IGNITION_AND_REMOVE_KEY_REQUEST,
    TURN_OFF_IGNITION_AND_REMOVE_KEY_SUCCESS,
    EXCHANGE_DATA_WITH_ECU_STARTED,
    EXCHANGE_DATA_WITH_ECU_FINISHED,
    LADA_APS_IMMO_BYPASS,
    FINISH_NOT_SUPPORTED
}

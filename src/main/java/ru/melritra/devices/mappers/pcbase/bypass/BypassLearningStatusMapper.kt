/*
 * Maps the PC-base bypass learning status into the domain BypassLearningStatus for
 * toBypassLearningState. Most constants keep their names. The VAG bypass pair is instead renamed
 * to generic data-exchange-with-ECU statuses.
 */
package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningStatus

/**
 * The suppression silences the complexity warning caused by the many branches of this single when
 * expression, which has no else branch and so must list every source status.
 */
@Suppress("CyclomaticComplexMethod")
internal fun PcBaseBypassLearningStatus.toBypassLearningStatus(): BypassLearningStatus = when (this) {
    PcBaseBypassLearningStatus.WAIT -> BypassLearningStatus.WAIT
    PcBaseBypassLearningStatus.TURN_ON_IGNITION_REQUEST -> BypassLearningStatus.TURN_ON_IGNITION_REQUEST
    PcBaseBypassLearningStatus.TURN_ON_IGNITION_SUCCESS -> BypassLearningStatus.TURN_ON_IGNITION_SUCCESS
    PcBaseBypassLearningStatus.TURN_OFF_IGNITION_REQUEST -> BypassLearningStatus.TURN_OFF_IGNITION_REQUEST
    PcBaseBypassLearningStatus.TURN_OFF_IGNITION_SUCCESS -> BypassLearningStatus.TURN_OFF_IGNITION_SUCCESS
    PcBaseBypassLearningStatus.START_ENGINE_REQUEST -> BypassLearningStatus.START_ENGINE_REQUEST
    PcBaseBypassLearningStatus.START_ENGINE_SUCCESS -> BypassLearningStatus.START_ENGINE_SUCCESS
    PcBaseBypassLearningStatus.STOP_ENGINE_REQUEST -> BypassLearningStatus.STOP_ENGINE_REQUEST
    PcBaseBypassLearningStatus.STOP_ENGINE_SUCCESS -> BypassLearningStatus.STOP_ENGINE_SUCCESS
    PcBaseBypassLearningStatus.FINISH_CLONE_REQUIRED -> BypassLearningStatus.FINISH_CLONE_REQUIRED
    PcBaseBypassLearningStatus.FINISH_SUCCESS -> BypassLearningStatus.FINISH_SUCCESS
    PcBaseBypassLearningStatus.FINISH_ERROR -> BypassLearningStatus.FINISH_ERROR
    PcBaseBypassLearningStatus.TURN_OFF_IGNITION_AND_REMOVE_KEY_REQUEST -> BypassLearningStatus.TURN_OFF_IGNITION_AND_REMOVE_KEY_REQUEST
    PcBaseBypassLearningStatus.TURN_OFF_IGNITION_AND_REMOVE_KEY_SUCCESS -> BypassLearningStatus.TURN_OFF_IGNITION_AND_REMOVE_KEY_SUCCESS
    PcBaseBypassLearningStatus.FINISH_NOT_SUPPORTED -> BypassLearningStatus.FINISH_NOT_SUPPORTED
    // These two lines are the renames: VAG_BYPASS becomes EXCHANGE_DATA_WITH_ECU_STARTED and
    // VAG_BYPASS_FINISHED becomes EXCHANGE_DATA_WITH_ECU_FINISHED. Domain code must check for the
    // ECU names, not the VAG ones.
    PcBaseBypassLearningStatus.VAG_BYPASS -> BypassLearningStatus.EXCHANGE_DATA_WITH_ECU_STARTED
    PcBaseBypassLearningStatus.VAG_BYPASS_FINISHED -> BypassLearningStatus.EXCHANGE_DATA_WITH_ECU_FINISHED
    // LADA_APS_IMMO_BYPASS keeps its own name, unlike the VAG pair above.
    PcBaseBypassLearningStatus.LADA_APS_IMMO_BYPASS -> BypassLearningStatus.LADA_APS_IMMO_BYPASS
}

/*
 * Maps PC-base bypass learning errors onto the domain BypassLearningError, one branch per constant
 * and always by identical name. The function is internal to the module. toBypassLearningState uses
 * it and keeps the raw errorCode next to the mapped value, so callers get both.
 */
package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningError
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningError

/**
 * The when has no else branch, so every PcBaseBypassLearningError constant must appear. Adding one
 * to the source type stops compilation until a matching branch is added here and a matching domain
 * constant exists.
 */
internal fun PcBaseBypassLearningError.toBypassLearningError(): BypassLearningError = when (this) {
    // DEFAULT and NO_ERROR stay distinct values rather than being merged, so callers can still
    // tell them apart.
    PcBaseBypassLearningError.DEFAULT -> BypassLearningError.DEFAULT
    PcBaseBypassLearningError.NO_ERROR -> BypassLearningError.NO_ERROR
    PcBaseBypassLearningError.BYPASS_OPTION_IS_NOT_SELECTED -> BypassLearningError.BYPASS_OPTION_IS_NOT_SELECTED
    PcBaseBypassLearningError.BYPASS_IS_NOT_SUPPORTED -> BypassLearningError.BYPASS_IS_NOT_SUPPORTED
    // Vendor-prefixed errors keep their exact names, including numeric suffixes such as _02, _04
    // or _0F. Constants that differ only by suffix map to separate domain values, never to a
    // shared one.
    PcBaseBypassLearningError.TOYOTA_MISSED_INFORMATION_FROM_EFI -> BypassLearningError.TOYOTA_MISSED_INFORMATION_FROM_EFI
    PcBaseBypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_BLOCKS_DIAG_02 -> BypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_BLOCKS_DIAG_02
    PcBaseBypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_04 -> BypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_04
    PcBaseBypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_05 -> BypassLearningError.TOYOTA_ANOTHER_REMOTE_START_MODULE_05
    PcBaseBypassLearningError.TOYOTA_CHECK_RX_TX -> BypassLearningError.TOYOTA_CHECK_RX_TX
    PcBaseBypassLearningError.KIA_IGNITION_STATUS_TIMEOUT -> BypassLearningError.KIA_IGNITION_STATUS_TIMEOUT
    PcBaseBypassLearningError.KIA_OLD_ALGORITHM_IS_SELECTED_02 -> BypassLearningError.KIA_OLD_ALGORITHM_IS_SELECTED_02
    PcBaseBypassLearningError.KIA_OLD_ALGORITHM_IS_SELECTED_03 -> BypassLearningError.KIA_OLD_ALGORITHM_IS_SELECTED_03
    PcBaseBypassLearningError.KIA_NEW_ALGORITHM_IS_SELECTED -> BypassLearningError.KIA_NEW_ALGORITHM_IS_SELECTED
    PcBaseBypassLearningError.KIA_IMMOBILIZER_IS_OFF -> BypassLearningError.KIA_IMMOBILIZER_IS_OFF
    PcBaseBypassLearningError.VAG_CAN_BUS_CONNECTION_ERROR -> BypassLearningError.VAG_CAN_BUS_CONNECTION_ERROR
    PcBaseBypassLearningError.VAG_OLD_ALGORITHM_NOT_SUPPORTED_02 -> BypassLearningError.VAG_OLD_ALGORITHM_NOT_SUPPORTED_02
    PcBaseBypassLearningError.VAG_OLD_ALGORITHM_NOT_SUPPORTED_03 -> BypassLearningError.VAG_OLD_ALGORITHM_NOT_SUPPORTED_03
    PcBaseBypassLearningError.VAG_NEW_ALGORITHM_NOT_SUPPORTED -> BypassLearningError.VAG_NEW_ALGORITHM_NOT_SUPPORTED
    PcBaseBypassLearningError.MERCEDES_DRIVER_DOOR_NOT_OPEN -> BypassLearningError.MERCEDES_DRIVER_DOOR_NOT_OPEN
    PcBaseBypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_02 -> BypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_02
    PcBaseBypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_04 -> BypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_04
    PcBaseBypassLearningError.MERCEDES_KEY_IZS_ERROR -> BypassLearningError.MERCEDES_KEY_IZS_ERROR
    PcBaseBypassLearningError.MERCEDES_KEY_WAS_ALREADY_USED -> BypassLearningError.MERCEDES_KEY_WAS_ALREADY_USED
    PcBaseBypassLearningError.MERCEDES_MISSED_VIN_CODE -> BypassLearningError.MERCEDES_MISSED_VIN_CODE
    PcBaseBypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_0F -> BypassLearningError.MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_0F
    PcBaseBypassLearningError.LADA_CAN_BUS_CONNECTION_ERROR -> BypassLearningError.LADA_CAN_BUS_CONNECTION_ERROR
    PcBaseBypassLearningError.LADA_REPEAT_LEARNING -> BypassLearningError.LADA_REPEAT_LEARNING
    // VAG_BYPASS_ERROR sits apart from the other VAG entries, but it is mapped the same way, by
    // identical name.
    PcBaseBypassLearningError.VAG_BYPASS_ERROR -> BypassLearningError.VAG_BYPASS_ERROR
}

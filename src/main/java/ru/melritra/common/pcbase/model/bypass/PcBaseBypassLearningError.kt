package ru.melritra.common.pcbase.model.bypass

/**
 * Device codes use the high byte for the make and the low byte for the error. For example, 0x0402
 * is Mercedes error 02. The negative codes can never collide with that scheme.
 */
enum class PcBaseBypassLearningError(val code: Int) {
    VAG_BYPASS_ERROR(-2),
    DEFAULT(-1),
    NO_ERROR(0x0000),
    BYPASS_OPTION_IS_NOT_SELECTED(0x00FF),
    /**
     * 0xF000 fits in Int as 61440 and needs no conversion.
     */
    BYPASS_IS_NOT_SUPPORTED(0xF000),

    // TOYOTA
    TOYOTA_MISSED_INFORMATION_FROM_EFI(0x0101), //Отсутствует информация из ЭБУ
    TOYOTA_ANOTHER_REMOTE_START_MODULE_BLOCKS_DIAG_02(
        0x0102
    ), //Чужой модуль запуска блокирует диагностику 02
    TOYOTA_ANOTHER_REMOTE_START_MODULE_04(0x0104), //Чужой модуль запуска блокирует диагностику 04
    TOYOTA_ANOTHER_REMOTE_START_MODULE_05(0x0105), //Чужой модуль запуска блокирует диагностику 05
    TOYOTA_CHECK_RX_TX(0x0106), // RX/TX проверить

    // KIA IMMO
    KIA_IGNITION_STATUS_TIMEOUT(0x0201),
    KIA_OLD_ALGORITHM_IS_SELECTED_02(0x0202),
    KIA_OLD_ALGORITHM_IS_SELECTED_03(0x0203),
    KIA_NEW_ALGORITHM_IS_SELECTED(0x0204),
    KIA_IMMOBILIZER_IS_OFF(0x0205),

    // VAG IMMO
    VAG_CAN_BUS_CONNECTION_ERROR(0x0301),
    VAG_OLD_ALGORITHM_NOT_SUPPORTED_02(0x0302),
    VAG_OLD_ALGORITHM_NOT_SUPPORTED_03(0x0303),
    VAG_NEW_ALGORITHM_NOT_SUPPORTED(0x0304),

    // Mercedes IMMO
    MERCEDES_DRIVER_DOOR_NOT_OPEN(0x0401), //Не открыта дверь водителя
    MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_02(0x0402), //Нет отклика от блоков автомобиля 02
    MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_04(0x0404), //Нет отклика от блоков автомобиля 04
    MERCEDES_KEY_IZS_ERROR(0x040A), //Ключ_IZS_error
    MERCEDES_KEY_WAS_ALREADY_USED(0x040B), //Ключ был уже использован
    MERCEDES_MISSED_VIN_CODE(
        0x040C
    ), //Не получен вин код автомобиля
    MERCEDES_NO_RESPONSE_FROM_CAR_UNITS_0F(0x040F), //Нет отклика от блоков автомобиля 0F

    // Lada APS-BU
    LADA_CAN_BUS_CONNECTION_ERROR(0x0501), // Ошибка подключения к CAN шине
    LADA_REPEAT_LEARNING(0x0502); // Повторный цикл обучения

    companion object {
        /**
         * An unmatched code returns DEFAULT (-1), which is distinct from NO_ERROR (0).
         */
        fun getError(value: Int): PcBaseBypassLearningError {
            return values().firstOrNull { it.code == value } ?: DEFAULT
        }
    }
}

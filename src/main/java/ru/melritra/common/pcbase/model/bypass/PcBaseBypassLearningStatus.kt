/*
 * Decodes the status byte of the bypass-learning sequence: ignition, engine and key-removal
 * requests with their successes, vendor-specific bypass phases, and finish outcomes. An unknown
 * byte decodes as WAIT. The isTerminalState extension marks which of the decoded statuses end the
 * sequence.
 */
package ru.melritra.common.pcbase.model.bypass

enum class PcBaseBypassLearningStatus(val code: Byte) {
    WAIT(0x00),
    TURN_ON_IGNITION_REQUEST(0x01),
    TURN_ON_IGNITION_SUCCESS(0x02),
    TURN_OFF_IGNITION_REQUEST(0x03),
    TURN_OFF_IGNITION_SUCCESS(0x04),
    START_ENGINE_REQUEST(0x05),
    START_ENGINE_SUCCESS(0x06),
    STOP_ENGINE_REQUEST(0x07),
    STOP_ENGINE_SUCCESS(0x08),
    FINISH_CLONE_REQUIRED(0x09),
    FINISH_SUCCESS(0x0A),
    FINISH_ERROR(0x0B),
    TURN_OFF_IGNITION_AND_REMOVE_KEY_REQUEST(0x0C),
    TURN_OFF_IGNITION_AND_REMOVE_KEY_SUCCESS(0x0D),
    VAG_BYPASS(0x0E),
    LADA_APS_IMMO_BYPASS(0x0F),
    /**
     * 0xFE is the Int 254, which is outside the signed Byte range, so it needs toByte() and is
     * stored as -2.
     */
    VAG_BYPASS_FINISHED(0xFE.toByte()),
    FINISH_NOT_SUPPORTED(0xFF.toByte());

    companion object {
        fun getStatus(value: Byte): PcBaseBypassLearningStatus {
            // An unknown byte such as 0x10 becomes WAIT, which is a non-terminal status.
            return values().firstOrNull { it.code == value } ?: WAIT
        }
    }

}

fun PcBaseBypassLearningStatus.isTerminalState(): Boolean {
    // Only these four finish statuses end the sequence; VAG_BYPASS_FINISHED is not among them, so
    // it counts as non-terminal.
    return this == PcBaseBypassLearningStatus.FINISH_CLONE_REQUIRED
            || this == PcBaseBypassLearningStatus.FINISH_SUCCESS
            || this == PcBaseBypassLearningStatus.FINISH_ERROR
            || this == PcBaseBypassLearningStatus.FINISH_NOT_SUPPORTED
}

/*
 * Byte identifiers for table kinds, with NONE as the zero code.
 */
package ru.melritra.common.pcbase.model

enum class PcBaseUniTableType(val value: Byte) {
    NONE(0x00),
    FAST_SETTINGS(0x01),
    BYPASS_VAG(0x02),
    ACC_TELEMETRY(0x03),
}

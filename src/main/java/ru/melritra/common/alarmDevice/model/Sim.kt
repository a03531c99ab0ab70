/*
 * Two SIM slots, each tagged with its byte number.
 */
package ru.melritra.common.alarmDevice.model

enum class Sim(val number: Byte) {
    SIM_1(1),
    SIM_2(2);

    companion object {
        fun fromValue(value: Byte): Sim {
            return when (value.toInt()) {
                // Only 2 selects SIM_2; any other byte, e.g. 0 or 3, becomes SIM_1.
                2 -> SIM_2
                else -> SIM_1
            }
        }
    }
}

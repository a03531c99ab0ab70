/*
 * Byte codes for the two bypass-learning commands: setting a key and finishing.
 */
package ru.melritra.common.pcbase.model.bypass

enum class LearnBypassCommand constructor(val value: Byte) {
    SET_KEY(0x03),
    FINISH(0x04),
}

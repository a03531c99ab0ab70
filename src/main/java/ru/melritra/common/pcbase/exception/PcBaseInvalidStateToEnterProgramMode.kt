/*
 * Fixed-message error refusing programming mode while armed, with ignition on, or in service mode.
 */
package ru.melritra.common.pcbase.exception

class PcBaseInvalidStateToEnterProgramMode : PcBaseException(
    message = "It is not possible to enter programming mode when the system is armed, ignition is on, the system is in service mode"
)

/*
 * Fixed-message error reporting that clone data has an incorrect size.
 */
package ru.melritra.common.pcbase.exception

class PcBaseCloneDataIsNotCorrectException : PcBaseException(
    message = "Clone data size is not correct"
)

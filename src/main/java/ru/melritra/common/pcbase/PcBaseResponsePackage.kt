/*
 * Sealed root for every response, where each subclass fixes its PcBaseResponseType;
 * RESPONSE_CODE_POSITION is 0.
 */
package ru.melritra.common.pcbase

sealed class PcBaseResponsePackage(
    responseType: PcBaseResponseType
) {
    val type: PcBaseResponseType = responseType

    companion object {
        const val RESPONSE_CODE_POSITION = 0
    }
}

/*
 * Builds a new ResetSettingsRequest on each call and writes it to pcBaseDevice.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.pcbase.packages.requests.ResetSettingsRequest

internal suspend fun PcBaseProtocolImpl.sendResetSettings() {
    pcBaseDevice.write(ResetSettingsRequest())
}

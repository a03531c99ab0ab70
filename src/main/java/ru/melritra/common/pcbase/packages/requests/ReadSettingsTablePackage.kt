/*
 * Read request for the settings table, sent with an empty payload.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestType

class ReadSettingsTablePackage : ReadPcBaseDataPackage(PcBaseRequestType.READ_SETTINGS_TABLE) {
    override val data: ByteArray = byteArrayOf()
}

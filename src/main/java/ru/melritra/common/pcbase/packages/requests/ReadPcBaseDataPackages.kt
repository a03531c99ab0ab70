/*
 * Maps each read request to the response type that confirms it. The parent is sealed, so the when
 * needs no else branch, and a new subclass must be added here before it compiles.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseResponseType

fun ReadPcBaseDataPackage.getReadDataConfirmationResponseType(): PcBaseResponseType =
    when (this) {
        is ReadSettingsTablePackage -> PcBaseResponseType.READ_SETTINGS_TABLE
        is ReadCloneDataPackage -> PcBaseResponseType.READ_CLONE_DATA
        is ReadUniTablePackage -> PcBaseResponseType.READ_UNI_TABLE
        is ReadDynamicDevicesPackage -> PcBaseResponseType.READ_DYNAMIC_DEVICES
    }

/*
 * Declares the sealed parent of the Init…Sending requests and maps each one to the response type
 * that confirms the start of its transfer.
 */
package ru.melritra.common.pcbase.packages.requests

import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.PcBaseRequestType
import ru.melritra.common.pcbase.PcBaseResponseType

sealed class WritePcBaseDataPackages(type: PcBaseRequestType) : PcBaseRequestPackage(type)

/**
 * The when is exhaustive over the sealed subclasses, so a new subclass without a branch fails to
 * compile. The normal and safe settings-table variants both map to INIT_SETTINGS_TABLE_SENDING, so
 * that response type alone cannot tell them apart.
 */
fun WritePcBaseDataPackages.getSendDataConfirmationResponseType(): PcBaseResponseType =
    when (this) {
        is InitSettingsTableSendingPackage, is InitSafeSettingsTableSendingPackage -> PcBaseResponseType.INIT_SETTINGS_TABLE_SENDING
        is InitCloneDataSendingPackage -> PcBaseResponseType.INIT_CLONE_DATA_SENDING
        is InitPldFirmwareSendingPackage -> PcBaseResponseType.INIT_FIRMWARE_SENDING
        is InitMldFirmwareSendingPackage -> PcBaseResponseType.INIT_FULL_FIRMWARE_SENDING
        is InitUniTableSendingPackage -> PcBaseResponseType.INIT_UNI_TABLE_SENDING
        is InitVoiceFirmwareSendingPackage -> PcBaseResponseType.INIT_VOICE_SENDING
    }

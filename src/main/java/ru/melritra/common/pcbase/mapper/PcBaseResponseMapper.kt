/*
 * Dispatches a raw response frame to a parser chosen by its first byte. That byte is looked up in
 * a table that maps response command codes to PcBaseResponsePackageMapper instances. The whole
 * frame, type byte included, is then handed to the chosen mapper. An empty frame yields
 * UnsupportedResponse straight away, and a code missing from the table falls back to an
 * UnsupportedResponseMapper. The table and its mappers are built once per PcBaseResponseMapper
 * instance and are only read after that.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.UnsupportedResponse
import ru.melritra.common.pcbase.mapper.responseMappers.AcceptedResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.BypassStatusResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.CheckDataSendingResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.CheckVoiceCrcStateResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.DataPackageResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.DeviceInformationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.EmptyResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.LearnBypassResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.MldFirmwareApplyingStatusCheckResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.MldFirmwareCrcCheckResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.ModemIMEIResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.ReadCloneDataConfirmationResponseMappers
import ru.melritra.common.pcbase.mapper.responseMappers.ReadDynamicDevicesConfirmationResponseMappers
import ru.melritra.common.pcbase.mapper.responseMappers.ReadSettingsTableConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.ReadUniTableConfirmationResponseMappers
import ru.melritra.common.pcbase.mapper.responseMappers.ResetSettingsResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendCloneDataConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendMldFirmwareConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendPldFirmwareConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendSettingsTableConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendUniTableConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.SendVoiceFirmwareConfirmationResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.UnsupportedResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.VehicleVINResponseMapper
import ru.melritra.common.pcbase.mapper.responseMappers.VoltageCalibrationResponseMapper

class PcBaseResponseMapper {
  
  companion object {
    /**
     * A frame needs at least this one byte, the response type at offset 0, before any mapper can
     * be chosen.
     */
    private const val HEADER_SIZE = 1
    private const val RESPONSE_TYPE_POSITION = 0
  }
  /**
   * Keys are each response type's commandCode byte. mapOf keeps only the last pair for a duplicate
   * key, so two types sharing a code would silently leave just the later mapper.
   */
  private val pcBaseResponseMappers = mapOf<Byte, PcBaseResponsePackageMapper>(
    PcBaseResponseType.READ_DEVICE_INFORMATION.commandCode to
      DeviceInformationResponseMapper(),
    
    PcBaseResponseType.CHECK_DATA_SENDING_STATE.commandCode to
      CheckDataSendingResponseMapper(),
    
    PcBaseResponseType.DATA_PACKAGE.commandCode to
      DataPackageResponseMapper(),
    
    PcBaseResponseType.EMPTY.commandCode to
      EmptyResponseMapper(),
    
    PcBaseResponseType.READ_SETTINGS_TABLE.commandCode to
      ReadSettingsTableConfirmationResponseMapper(),
    
    PcBaseResponseType.INIT_SETTINGS_TABLE_SENDING.commandCode to
      SendSettingsTableConfirmationResponseMapper(),
    
    PcBaseResponseType.SUPPORTED_CMD.commandCode to
      AcceptedResponseMapper(),
    
    PcBaseResponseType.UNSUPPORTED_CMD.commandCode to
      UnsupportedResponseMapper(),
    
    PcBaseResponseType.CHECK_CLONE_STATE.commandCode to
      BypassStatusResponseMapper(),
    
    PcBaseResponseType.READ_CLONE_DATA.commandCode to
      ReadCloneDataConfirmationResponseMappers(),
    
    PcBaseResponseType.INIT_CLONE_DATA_SENDING.commandCode to
      SendCloneDataConfirmationResponseMapper(),
    
    PcBaseResponseType.INIT_VOICE_SENDING.commandCode to
      SendVoiceFirmwareConfirmationResponseMapper(),
    
    PcBaseResponseType.INIT_FIRMWARE_SENDING.commandCode to
      SendPldFirmwareConfirmationResponseMapper(),

    PcBaseResponseType.INIT_FULL_FIRMWARE_SENDING.commandCode to
      SendMldFirmwareConfirmationResponseMapper(),
    
    PcBaseResponseType.RESET_SETTINGS_TO_DEFAULT.commandCode to
      ResetSettingsResponseMapper(),
    
    PcBaseResponseType.CALIBRATE_VOLTAGE.commandCode to
      VoltageCalibrationResponseMapper(),
    
    PcBaseResponseType.REQUEST_VIN_NUMBER.commandCode to
      VehicleVINResponseMapper(),
    
    PcBaseResponseType.READ_IMEI_INFO.commandCode to
            ModemIMEIResponseMapper(),
    
    PcBaseResponseType.INIT_UNI_TABLE_SENDING.commandCode to
      SendUniTableConfirmationResponseMapper(),
    
    PcBaseResponseType.READ_UNI_TABLE.commandCode to
      ReadUniTableConfirmationResponseMappers(),
    
    PcBaseResponseType.LEARN_BYPASS.commandCode to
            LearnBypassResponseMapper(),
    PcBaseResponseType.READ_DYNAMIC_DEVICES.commandCode to
            ReadDynamicDevicesConfirmationResponseMappers(),
    PcBaseResponseType.REQUEST_FULL_FIRMWARE_CRC_STATUS.commandCode to
            MldFirmwareCrcCheckResponseMapper(),
    PcBaseResponseType.CHECK_VOICE_CRC_STATE.commandCode to
      CheckVoiceCrcStateResponseMapper(),
    PcBaseResponseType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS.commandCode to
      MldFirmwareApplyingStatusCheckResponseMapper(),
  )
  /**
   * This fallback is the same mapper type registered for UNSUPPORTED_CMD, so an unknown code and
   * an explicit unsupported reply are parsed alike.
   */
  private val defaultMapper = UnsupportedResponseMapper()
  
  /**
   * For example, a frame whose byte 0 equals READ_DEVICE_INFORMATION's commandCode goes to
   * DeviceInformationResponseMapper with all of its bytes. The mapper receives the type byte too,
   * not just the payload.
   */
  fun map(data: ByteArray): PcBaseResponsePackage {
    // Only an empty array fails this check. A one-byte frame passes and reaches its mapper with no
    // payload after the type byte.
    if (data.size < HEADER_SIZE) {
      return UnsupportedResponse()
    }
    return getMapper(data[RESPONSE_TYPE_POSITION]).map(data)
  }
  
  private fun getMapper(responseCode: Byte): PcBaseResponsePackageMapper {
    // A missing key gives null, which the elvis operator replaces with defaultMapper, so this
    // never returns null.
    return pcBaseResponseMappers[responseCode] ?: defaultMapper
  }
}

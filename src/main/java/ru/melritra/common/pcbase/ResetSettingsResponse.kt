/*
 * Replies to a reset of settings to defaults and carries no fields beyond its type.
 */
package ru.melritra.common.pcbase

class ResetSettingsResponse : PcBaseResponsePackage(responseType = PcBaseResponseType.RESET_SETTINGS_TO_DEFAULT)

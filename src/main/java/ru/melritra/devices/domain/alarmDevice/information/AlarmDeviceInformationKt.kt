/*
 * Read-only views derived from AlarmDeviceInformation, recomputed from its fields on every access;
 * Java callers reach them through AlarmDeviceInformationKt.
 */
@file:JvmName("AlarmDeviceInformationKt")

package ru.melritra.devices.domain.alarmDevice.information

/**
 * Either boot mode, old or new, counts as boot mode; every other mode gives false.
 */
val AlarmDeviceInformation.isInBootMode: Boolean get() = operationMode == AlarmDeviceOperationMode.BOOT_OLD
        || operationMode == AlarmDeviceOperationMode.BOOT_NEW


/**
 * Builds a new ShortDeviceInformation on each read, keeping only the name, firmware version and
 * system id.
 */
val AlarmDeviceInformation.shortInformation: ShortDeviceInformation get() = ShortDeviceInformation(
    systemName = systemName,
    firmwareVersion = firmwareVersion,
    systemId = systemId,
)

package ru.melritra.devices.domain.errors

import ru.melritra.devices.domain.alarmDevice.commands.AlarmControlCommand

/**
 * Timeout error whose message is the command's own toString output.
 */
class DeviceCommandTimeoutException(command: AlarmControlCommand) : Exception(command.toString())

/*
 * Translates every domain alarm control command into its counterpart in the common alarm-device
 * module, whose types share the same simple names. The when has no else branch, so
 * AlarmControlCommand must be sealed, and any new subtype stops this function from compiling until
 * it gets a branch. Sixteen branches compare the receiver with singleton objects.
 * SetActiveSimCommand is matched by type instead, because each instance carries its own simNumber,
 * which is copied into a new common command.
 */
package ru.melritra.devices.mappers.alarmDevice

import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.devices.domain.alarmDevice.commands.AdditionalCommand1
import ru.melritra.devices.domain.alarmDevice.commands.AdditionalCommand2
import ru.melritra.devices.domain.alarmDevice.commands.AlarmControlCommand
import ru.melritra.devices.domain.alarmDevice.commands.ArmCommand
import ru.melritra.devices.domain.alarmDevice.commands.BeepCommand
import ru.melritra.devices.domain.alarmDevice.commands.CalibrateIdleSpeedCommand
import ru.melritra.devices.domain.alarmDevice.commands.DisarmCommand
import ru.melritra.devices.domain.alarmDevice.commands.OpenTrunkCommand
import ru.melritra.devices.domain.alarmDevice.commands.RequestSimBalanceCommand
import ru.melritra.devices.domain.alarmDevice.commands.ServiceModeCommand
import ru.melritra.devices.domain.alarmDevice.commands.SetActiveSimCommand
import ru.melritra.devices.domain.alarmDevice.commands.StartEngineCommand
import ru.melritra.devices.domain.alarmDevice.commands.StopEngineCommand
import ru.melritra.devices.domain.alarmDevice.commands.TurnOffHeaterCommand
import ru.melritra.devices.domain.alarmDevice.commands.TurnOffTimeChannelCommand
import ru.melritra.devices.domain.alarmDevice.commands.TurnOnHeaterCommand
import ru.melritra.devices.domain.alarmDevice.commands.TurnOnLightCommand
import ru.melritra.devices.domain.alarmDevice.commands.TurnOnTimeChannelCommand

// Maps a domain command to the matching CPU command of the common module
fun AlarmControlCommand.toAlarmCpuCommand(): AlarmCpuCommand = when (this) {
    // The bare names on the left resolve to the imported domain objects. The fully qualified names
    // on the right are the common module's objects. Dropping a qualifier would name the domain
    // object again instead of the AlarmCpuCommand.
    AdditionalCommand1 -> ru.melritra.common.alarmDevice.AdditionalCommand1
    AdditionalCommand2 -> ru.melritra.common.alarmDevice.AdditionalCommand2
    ArmCommand -> ru.melritra.common.alarmDevice.ArmCommand
    BeepCommand -> ru.melritra.common.alarmDevice.BeepCommand
    CalibrateIdleSpeedCommand -> ru.melritra.common.alarmDevice.CalibrateIdleSpeedCommand
    DisarmCommand -> ru.melritra.common.alarmDevice.DisarmCommand
    OpenTrunkCommand -> ru.melritra.common.alarmDevice.OpenTrunkCommand
    RequestSimBalanceCommand -> ru.melritra.common.alarmDevice.RequestSimBalanceCommand
    ServiceModeCommand -> ru.melritra.common.alarmDevice.ServiceModeCommand
    TurnOnLightCommand -> ru.melritra.common.alarmDevice.TurnOnLightCommand
    TurnOffHeaterCommand -> ru.melritra.common.alarmDevice.TurnOffHeaterCommand
    TurnOffTimeChannelCommand -> ru.melritra.common.alarmDevice.TurnOffTimeChannelCommand
    TurnOnHeaterCommand -> ru.melritra.common.alarmDevice.TurnOnHeaterCommand
    TurnOnTimeChannelCommand -> ru.melritra.common.alarmDevice.TurnOnTimeChannelCommand
    StartEngineCommand -> ru.melritra.common.alarmDevice.StartEngineCommand
    // The SetActiveSimCommand branch below this one is the only branch that builds a new object
    // rather than returning an existing singleton.
    StopEngineCommand -> ru.melritra.common.alarmDevice.StopEngineCommand
    is SetActiveSimCommand -> ru.melritra.common.alarmDevice.SetActiveSimCommand(this.simNumber)
}

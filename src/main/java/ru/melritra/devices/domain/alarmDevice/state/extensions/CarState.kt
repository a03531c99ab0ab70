/*
 * Extension predicates on CarState: the perimeter check reuses the four-door check, then adds
 * trunk and hood, and every zone must be exactly CLOSE.
 */
package ru.melritra.devices.domain.alarmDevice.state.extensions

import ru.melritra.devices.domain.alarmDevice.state.status.AlarmZoneStatus
import ru.melritra.devices.domain.alarmDevice.state.status.CarState

/**
 * OPEN and ALARM both count as not closed here.
 */
fun CarState.isAllDoorsClosed() = frontLeftDoor == AlarmZoneStatus.CLOSE
        && frontRightDoor == AlarmZoneStatus.CLOSE
        && rearLeftDoor == AlarmZoneStatus.CLOSE
        && rearRightDoor == AlarmZoneStatus.CLOSE

fun CarState.isPerimeterClosed() = isAllDoorsClosed()
        && trunk == AlarmZoneStatus.CLOSE
        && hood == AlarmZoneStatus.CLOSE

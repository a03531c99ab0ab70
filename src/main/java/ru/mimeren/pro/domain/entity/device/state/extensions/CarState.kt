/*
 * Extension checks on CarState: one reports whether all four doors are in CLOSE status, and the
 * other adds trunk and hood to that.
 */
package ru.mimeren.pro.domain.entity.device.state.extensions

import ru.mimeren.pro.domain.entity.state.status.AlarmZoneStatus
import ru.mimeren.pro.domain.entity.state.status.CarState

fun CarState.isAllDoorsClosed(): Boolean {
    return frontLeftDoor == AlarmZoneStatus.CLOSE &&
            frontRightDoor == AlarmZoneStatus.CLOSE &&
            rearLeftDoor == AlarmZoneStatus.CLOSE &&
            rearRightDoor == AlarmZoneStatus.CLOSE
}

fun CarState.isPerimeterClosed(): Boolean {
    // Reuses the door check, so any single door not CLOSE makes the perimeter open.
    return isAllDoorsClosed() && trunk == AlarmZoneStatus.CLOSE && hood == AlarmZoneStatus.CLOSE
}

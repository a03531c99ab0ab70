package ru.mimeren.pro.mappers.lenta

import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.state.status.EngineState
import ru.mimeren.pro.domain.entity.state.status.EngineStatus

/*
 * The forms in which the SDK's mappers build these entities, each passing its arguments on under
 * the entity's own names.
 */

internal fun EngineState(
    status: EngineStatus,
    temperature: Int?,
    rpm: Int?
) = EngineState(
    engineStatus = status,
    temperature = temperature,
    rpm = rpm
)

internal fun Coordinates(
    latitude: Float?,
    longitude: Float?
) = Coordinates(
    lat = latitude,
    long = longitude
)

/*
 * Converts ApiEventValues into EventMetadata, scaling the integer coordinates and copying the
 * other readings. The private EventMetadata function below passes current and level on as the
 * entity's cur and value.
 */
package ru.mimeren.pro.mappers.lenta

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.lenta.ApiEventValues
import ru.mimeren.pro.domain.entity.events.EventMetadata

class EventMetadataMapper : Mapper<ApiEventValues, EventMetadata> {
    /**
     * x and y are divided by one million, so 55750000 becomes 55.75F. A missing value becomes 0.0F
     * rather than null.
     */
    override fun transform(from: ApiEventValues) = EventMetadata(
        latitude = (from.x ?: 0L) / 1000000F,
        longitude = (from.y ?: 0L) / 1000000F,
        current = from.cur,
        level = from.value,
        direction = from.direction,
        speed = from.speed,
        event = from.event
    )
}

/**
 * EventMetadata under the argument names that this mapper passes.
 */
private fun EventMetadata(
    latitude: Float? = null,
    longitude: Float? = null,
    current: String? = null,
    level: Float? = null,
    direction: Int? = null,
    speed: Float? = null,
    event: Int? = null
) = EventMetadata(
    latitude = latitude,
    longitude = longitude,
    cur = current,
    value = level,
    direction = direction,
    speed = speed,
    event = event
)

/*
 * Loads a device's event feed page by page and turns it into localized domain events. Each run
 * call may first drop its cached pages, then refreshes geofences and event strings and fetches the
 * next page from LentaRepository, using the last event time as the cursor. It then rebuilds the
 * whole accumulated list: it localizes device and service events, attaches geofences, links each
 * event to the track whose time range contains it, and nests those events inside each track. The
 * device id, cursor, cached events and geofences are kept on the instance, so results depend on
 * the order of calls made on it.
 */
package ru.mimeren.pro.domain.ineractors.history.load

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaRequest
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository
import ru.mimeren.pro.data.repository.lenta.LentaRepository
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.domain.entity.events.BaseEvent
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.domain.entity.events.ServiceEvent
import ru.mimeren.pro.domain.entity.events.TrackEvent
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.getCurrentLanguage
import ru.mimeren.pro.mappers.lenta.EventMapper
import ru.mimeren.pro.storage.AppStorage

class LoadHistoryUseCase(
    private val lentaRepository: LentaRepository,
    private val geofenceRepository: GeofenceRepository,
    private val stringsRepository: StringsRepository,
    private val appStorage: AppStorage
) : BaseUseCase<LoadHistoryRequest, List<BaseEvent>>() {

    private var _deviceId: Long? = null
    private var _isHistoryEnded = false

    private var _to: Long? = null
    private var _events = mutableListOf<BaseEvent>()
    private var _geofences = mutableMapOf<Long, Geofence>()

    private val _eventMapper = EventMapper()


    override suspend fun run(request: LoadHistoryRequest): Response<List<BaseEvent>> {
        // Cached events and the cursor are kept only when the same device is paged again without
        // resetToFirst. A first call, a different device or a reset starts over with an empty list
        // and a null cursor.
        if (!request.resetToFirst && (_deviceId == null || _deviceId != request.deviceId)) {
            _events.clear()
            _to = null
        } else if (request.resetToFirst) {
            _events.clear()
            _to = null
        }

        // Geofences are fetched again on every call and merged into the map, which is never
        // cleared. A fence that fails to load keeps its earlier entry, and a failed list call
        // leaves the map as it was.
        loadGeoFences()

        val lang = appStorage.currentLang ?: getCurrentLanguage()
        val localizations = stringsRepository.loadEventsStringsFromServer(lang)

        val requestParams = ApiLentaRequest(
            request.deviceId,
            0,
            _to,
            request.limit
        )

        // Recorded before the request, so it stands even when the request returns an error, while
        // the events and the cursor stay as they were.
        _deviceId = requestParams.deviceId
        val response = lentaRepository.lenta(requestParams)

        return when (response) {
            is Response.Error -> response
            is Response.Success -> {
                val filteredEvents = response.value?.lenta?.filter {
                    it.time != null && it.type != null && it.obj != null
                } ?: listOf()

                // The next page starts from the time of the last kept event, in the order the
                // server returned them; an empty page sets the cursor to 0.
                _to = filteredEvents.lastOrNull()?.time ?: 0
                // Only events that passed the null filter count here: with a limit of 20, a page
                // of 20 items of which 5 lack a time still gives 15 and marks the history as
                // ended.
                _isHistoryEnded = filteredEvents.isEmpty() || filteredEvents.size < requestParams.limit

                // Earlier pages plus this page's mapped events, with null mapper results dropped.
                // Everything below reprocesses the whole list, so track links work across page
                // boundaries.
                val map = _events.toMutableList()
                    .also { it.addAll(filteredEvents.mapNotNull { item -> _eventMapper.transform(item) }) }

                val tracks = map.filterIsInstance<TrackEvent>()

                val localizedEvents = map.map { event ->
                    when (event) {
                        is DeviceEvent -> {
                            // The title key uses eventId1 alone and the subtitle key uses eventId1
                            // and eventId2; a missing key gives a null text.
                            val titleLocEvent = localizations["event_${event.eventId1}_title"]
                            val subtitleLocEvent =
                                localizations["event_${event.eventId1}_${event.eventId2}_title"]
                            event.copy(
                                title = titleLocEvent,
                                subtitle = subtitleLocEvent,
                                trackId = getTrackId(tracks, event)
                            )
                        }
                        is ServiceEvent -> {
                            var titleLocEvent = localizations["rule_${event.typeId}_title"]
                            // Rule type 14 has titles per extended type
                            if (event.typeId == 14) {
                                titleLocEvent = localizations["rule_${event.typeId}_${event.extendTypeId}_title"]
                            }
                            event.copy(
                                geofence = event.geofenceId?.let { _geofences[it] },
                                title = titleLocEvent,
                                trackId = getTrackId(tracks, event)
                            )
                        }
                        is TrackEvent -> event.copy(trackId = getTrackId(tracks, event))
                        else -> event
                    }
                }

                val events = localizedEvents.map { event ->
                    if (event is TrackEvent) {
                        // Each track collects every event whose trackId equals the track's id,
                        // taken from the already linked list.
                        val trackEvents = localizedEvents.filter { it.trackId == event.id }
                        event.copy(events = trackEvents)
                    } else {
                        event
                    }
                }.toMutableList()

                // The cache keeps accumulation order; only the returned copy is sorted newest
                // first.
                _events.clear()
                _events.addAll(events)

                Response.Success(
                    events.sortedByDescending { it.deviceTime }
                )
            }
        }
    }

    /**
     * Both bounds are inclusive and the first matching track in list order wins when ranges
     * overlap. For a track with start 100 and end 200, a deviceTime of 200 gives its id and 201
     * gives null.
     */
    private fun getTrackId(tracks: List<TrackEvent>, event: BaseEvent): Long? {
        val trackEvent = tracks.find {
            event.deviceTime >= it.start &&
                    event.deviceTime <= it.end
        }
        return trackEvent?.id
    }

    private suspend fun loadGeoFences() {
        val result = geofenceRepository.geofences()
        if (result !is Response.Success) return

        val fences = result.value.filter {
            it.id != null
        }

        fences.forEach {
            val geofenceLoadResult = geofenceRepository.getGeofence(it.id!!)
            if (geofenceLoadResult is Response.Success) {
                _geofences[it.id!!] = geofenceLoadResult.value
            }
        }
    }
}

/** copy under the argument name that this use case passes the subtitle by. */
private fun DeviceEvent.copy(title: String?, subtitle: String?, trackId: Long?) =
    copy(title = title, subTitle = subtitle, trackId = trackId)

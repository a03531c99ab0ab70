/*
 * Bundles the history, track and geofence use cases that supply map path data, each fetched from
 * the Kodein container held in di.
 */
package ru.mimeren.pro.domain.ineractors.history

import org.kodein.di.direct
import org.kodein.di.instance

import ru.melritra.common.core.usecase.BaseInteractor
import ru.mimeren.pro.di.KodeinInjector
import ru.mimeren.pro.domain.ineractors.history.geofence.GeoFenceUseCase
import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryUseCase
import ru.mimeren.pro.domain.ineractors.history.track.GetTrackUseCase

/** Интерактор для получения данных по которым будет идти отрисовка пути на карте*/
class HistoryInteractor(val di: KodeinInjector) : BaseInteractor() {

  /**
   * Getter has no backing field, so every read repeats the container lookup; keep a local
   * reference to reuse one result.
   */
  val loadHistoryUseCase: LoadHistoryUseCase
    get() = di.container.direct.instance()

  val getTrackUseCase: GetTrackUseCase
    get() = di.container.direct.instance()

  val geoFenceUseCase: GeoFenceUseCase
    get() = di.container.direct.instance()
}

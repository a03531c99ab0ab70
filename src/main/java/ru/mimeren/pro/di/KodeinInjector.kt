/*
 * Builds a Kodein dependency container that wires network, local storage, socket and repository
 * singletons from the URLs and client credentials given to the constructor, and offers a typed
 * lookup over it. The container is lazy, so no binding is built until the first lookup. Each
 * binding is a singleton whose constructor arguments are filled by instance() according to their
 * parameter types. Domain bindings are added by KodeinInjectorDomainModule writing into the domain
 * module.
 */
package ru.mimeren.pro.di

import io.ktor.client.HttpClient
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.melritra.common.core.serialization.JsonProvider
import ru.mimeren.pro.data.local.AppLocalDataSource
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSourceImpl
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.data.repository.geocode.GeocodeRepository
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository
import ru.mimeren.pro.data.repository.lenta.LentaRepository
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.data.repository.pay.PayRepository
import ru.mimeren.pro.data.repository.profile.ProfileRepository
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.data.repository.track.TrackRepository
import ru.mimeren.pro.domain.entity.events.deviceEventModule
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.storage.AppStorageImpl
import ru.mimeren.pro.websockets.PlatformSocket

class KodeinInjector(
    val baseUrl: String,
    val wsBaseUrl: String,
    val clientId: String,
    val clientSecret: String
) {

    private val dataModule = DI.Module(name = "dataModule") {
        bind<ProponNetworkDataSource>() with singleton {
            // The two instance() arguments are resolved from this same container by the
            // implementation's parameter types; the base URL and credentials come straight from
            // the constructor.
            ProponNetworkDataSourceImpl(instance(), instance(), baseUrl, clientId, clientSecret)
        }
        bind<LocalDataSource>() with singleton { AppLocalDataSource() }
        bind<AppStorage>() with singleton { AppStorageImpl(instance()) }
        // The httpClientBinding creator builds one HttpClient, which every binding that asks for
        // that type then shares.
        bind<HttpClient>() with singleton(creator = httpClientBinding)
        bind<PlatformSocket>() with singleton { PlatformSocket(wsBaseUrl, instance()) }
        bind<LoginRepository>() with singleton { LoginRepository(instance(), instance(), instance()) }
        bind<DeviceRepository>() with singleton { DeviceRepository(instance(), instance(), instance(), instance(), instance()) }
        bind<TrackRepository>() with singleton { TrackRepository(instance(), instance()) }
        bind<GeocodeRepository>() with singleton { GeocodeRepository(instance(), instance()) }
        bind<LentaRepository>() with singleton { LentaRepository(instance()) }
        bind<PayRepository>() with singleton { PayRepository(instance()) }
        bind<GeofenceRepository>() with singleton { GeofenceRepository(instance(), instance()) }
        bind<ProfileRepository>() with singleton { ProfileRepository(instance(), instance(), instance()) }
        bind<SettingsRepository>() with singleton { SettingsRepository(instance()) }
        bind<StringsRepository>() with singleton { StringsRepository(instance(), instance()) }
    }

    private val domainModule = DI.Module(name = "domainModule") {
        // The module builder is passed in, so the domain bindings register into this module rather
        // than one of their own.
        KodeinInjectorDomainModule(this)
    }

    val container: LazyDI = DI.lazy {
        // Runs once, on first access to the container and before the modules are imported; its
        // return value is not kept here.
        JsonProvider.createJson(deviceEventModule)
        // Kodein rejects a type bound in both modules as a conflicting binding.
        importAll(dataModule, domainModule)
    }

    /**
     * Being reified, T is fixed at each call site; a type with no binding throws when the call
     * runs.
     */
    inline fun <reified T : Any> invoke(): T {
        return container.direct.instance()
    }

}

package ru.mimeren.pro.data.network

import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.bundles.ApiGetPaidBundlesRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundleGroup
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesBuyRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesResponse
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandRequest
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandResponse
import ru.mimeren.pro.data.network.entity.device.ApDeviceDeleteResponse
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.data.network.entity.device.ApiDeviceAddRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceDeleteRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceProfilePutRequest
import ru.mimeren.pro.data.network.entity.device.ApiDevicesListRequest
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeRequest
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeResponse
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofence
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofenceRequest
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofencesListRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaResponse
import ru.mimeren.pro.data.network.entity.login.ApiLoginRequest
import ru.mimeren.pro.data.network.entity.login.ApiRegisterRequest
import ru.mimeren.pro.data.network.entity.login.ApiResetPasswordRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdateLangRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdatePushTokenRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillResponse
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinRequest
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinResponse
import ru.mimeren.pro.data.network.entity.profile.ApiSaveUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserContact
import ru.mimeren.pro.data.network.entity.profile.ApiUserContactsRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileResponse
import ru.mimeren.pro.data.network.entity.rules.ApiPutRulesRequest
import ru.mimeren.pro.data.network.entity.rules.ApiRulesRequest
import ru.mimeren.pro.data.network.entity.rules.ApiRulesResponse
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsResponse
import ru.mimeren.pro.data.network.entity.sputnik.ApiSputnikBackCallRequest
import ru.mimeren.pro.data.network.entity.token.ApiTokenResponse
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackResponse
import ru.mimeren.pro.data.network.entity.track.ApiGetTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.data.network.entity.updates.ApiAliveRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesResponse

/**
 * Интерфейс источника с данными, полученными по REST API.
 */
interface ProponNetworkDataSource {

    /*
     * Auth
     ***********************************************************************************************/

    /**
     * Вход в систему
     */
    suspend fun login(request: ApiLoginRequest): Response<ApiBaseResponse>

    /**
     * Регистрация пользователя в системе
     */
    suspend fun registerUser(request: ApiRegisterRequest): Response<ApiBaseResponse>

    /**
     * Привязка нового устройства к аккаунту
     */
    suspend fun registerDevice(request: ApiDeviceAddRequest): Response<ApiBaseResponse>

    /**
     * Восстановление (сброс) пароля
     */
    suspend fun resetPassword(request: ApiResetPasswordRequest): Response<ApiBaseResponse>

    /*
     * User
     ***********************************************************************************************/

    /**
     * Запрос информации о текущем профиле пользователя
     */
    suspend fun getProfile(request: ApiUserProfileRequest): Response<ApiUserProfileResponse>

    /**
     * Сохранение информации в текущем профиле пользователя
     */
    suspend fun putProfile(request: ApiSaveUserProfileRequest): Response<ApiBaseResponse>

    /**
     * Обновляет токен сервиса уведомлений текущего пользователя
     */
    suspend fun updatePushToken(request: ApiUpdatePushTokenRequest): Response<ApiBaseResponse>

    /**
     * Меняет язык текущего пользователя
     */
    suspend fun updateLang(request: ApiUpdateLangRequest): Response<ApiBaseResponse>

    /**
     * Запрашивает PIN-код.
     */
    suspend fun generatePin(request: ApiGeneratePinRequest): Response<ApiGeneratePinResponse>

    /**
     * Удаляет профиль пользователя
     */
    suspend fun deleteProfile(): Response<ApiBaseResponse>

    /*
     * Devices
     ***********************************************************************************************/

    /**
     * Запрашивает список устройств
     */
    suspend fun devicesList(request: ApiDevicesListRequest): Response<List<ApiDevice>>

    /**
     * Удаляет устройство
     */
    suspend fun deleteDevice(request: ApiDeviceDeleteRequest): Response<ApDeviceDeleteResponse>

    /**
     * Сохраняет профильные параметры устройства
     */
    suspend fun putDeviceProfile(request: ApiDeviceProfilePutRequest): Response<ApiBaseResponse>

    /**
     * Запрашивает текущий трек устройства
     */
    suspend fun deviceCurrentTrack(request: ApiCurrentTrackRequest): Response<ApiCurrentTrackResponse>

    /*
     * Contacts
     ***********************************************************************************************/

    /**
     * Запрашивает контакты пользователя.
     */
    suspend fun getContacts(request: ApiUserContactsRequest): Response<List<ApiUserContact>>

    /*
     * Fences
     ***********************************************************************************************/

    /**
     * Запрашивает список геозон.
     */
    suspend fun geofences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>>

    /**
     * Запрашивает геозону.
     */
    suspend fun geofence(request: ApiGeofenceRequest): Response<ApiGeofence>

    /**
     * Запрашивает список геозон.
     */
    suspend fun geoFences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>>

    /*
     * Track
     ***********************************************************************************************/

    /**
     * Запрашивает точки трека
     */
    suspend fun track(request: ApiGetTrackRequest): Response<List<ApiTrack>>

    /*
     * Updates
     ***********************************************************************************************/

    /**
     * Сигнал "Я жив"
     */
    suspend fun alive(request: ApiAliveRequest): Response<ApiBaseResponse>

    /**
     * Запрашивает последние изменения на устройстве
     */
    suspend fun updates(request: ApiUpdatesRequest): Response<ApiUpdatesResponse>

    /*
     * Rules
     ***********************************************************************************************/

    /**
     * Запрашивает список правил
     */
    suspend fun getRules(request: ApiRulesRequest): Response<ApiRulesResponse>

    /**
     * Сохраняет список правил
     */
    suspend fun putRules(request: ApiPutRulesRequest): Response<ApiBaseResponse>

    /*
     * Settings
     ***********************************************************************************************/

    /**
     * Запрашивает настройки
     */
    suspend fun getSettings(request: ApiSettingsRequest): Response<ApiSettingsResponse>

    /**
     * Сохраняет настройки
     */
    suspend fun putSettings(request: ApiPutSettingsRequest): Response<ApiBaseResponse>

    /*
     * Locale
     ***********************************************************************************************/

    /**
     * Запрашивает переводы сообщений о событиях
     */
    suspend fun getEventLocales(lang: String): Response<Map<String, String>>

    /*
     * Location
     ***********************************************************************************************/

    /**
     * Разбор координат в понятное человеку представление
     */
    suspend fun resolveLocation(request: ApiGeocodeRequest): Response<ApiGeocodeResponse>

    /*
     * Command
     ***********************************************************************************************/

    /**
     * Отправка на устройство команды
     */
    suspend fun deviceCommand(request: ApiSendCommandRequest): Response<ApiSendCommandResponse>

    /*
     * Back call
     ***********************************************************************************************/

    /**
     * Заказ обратного звонка
     */
    suspend fun sputnikBackCall(request: ApiSputnikBackCallRequest): Response<ApiBaseResponse>

    /*
     * Lenta
     ***********************************************************************************************/

    /**
     * Запрашивает список событий.
     */
    suspend fun lenta(request: ApiLentaRequest): Response<ApiLentaResponse>

    /*
     * Token
     ***********************************************************************************************/

    /**
     * Возвращает токен.
     */
    suspend fun getToken(): Response<ApiTokenResponse>

    /*
     * Pay
     ***********************************************************************************************/

    /**
     * Создание счета для оплаты
     */
    suspend fun createBill(request: ApiCreateBillRequest): Response<ApiCreateBillResponse>

    /*
     * Paid bundles
     ***********************************************************************************************/

    /**
     * Получение списка платных пакетов
     */
    suspend fun getPaidBundles(request: ApiGetPaidBundlesRequest): Response<ApiPaidBundlesResponse>

    /**
     * Получение групп платных пакетов
     */
    suspend fun getPaidBundlesGroup(request: ApiGetPaidBundlesRequest): Response<Map<String, ApiPaidBundleGroup>>

    /**
     * Покупка платных пакетов
     */
    suspend fun paidBundlesBuy(request: ApiPaidBundlesBuyRequest): Response<ApiBaseResponse>

    /*
     * Logout
     ***********************************************************************************************/

    /**
     * Выход из системы
     */
    suspend fun logout(): Response<ApiBaseResponse>

}

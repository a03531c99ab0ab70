/*
 * Backs AppStorage with a LocalDataSource. Each getter reads and each setter writes a string under
 * a fixed key on every access, with no caching. The access token goes through the secure methods
 * and the rest through the plain ones, and the current device is kept as JSON. Only the
 * accessToken and currentDevice setters also publish to a StateFlow. Both flows start at null and
 * are never loaded from storage, so until the first set they emit null even when a value is saved.
 */
package ru.mimeren.pro.storage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encodeToString

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort

class AppStorageImpl(private val localDataSource: LocalDataSource) : AppStorage {

    private val _accessTokenFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    override val accessTokenFlow: StateFlow<String?> = _accessTokenFlow.asStateFlow()

    private val _currentDeviceFlow: MutableStateFlow<AlarmDeviceShort?> = MutableStateFlow(null)
    override val currentDeviceFlow: StateFlow<AlarmDeviceShort?> = _currentDeviceFlow.asStateFlow()

    override var accessToken: String?
        get() = localDataSource.getSecureStringValue("ACCESS_TOKEN_KEY")
        set(value) {
            // The flow is updated synchronously, just before the write on the next line.
            _accessTokenFlow.value = value
            localDataSource.setSecureStringValue("ACCESS_TOKEN_KEY", value)
        }

    /**
     * Keys are plain string literals, so renaming one leaves any value saved under the old key
     * unread.
     */
    override var mobileId: String?
        get() = localDataSource.getStringValue("MOBILE_ID_KEY")
        set(value) {
            localDataSource.setStringValue("MOBILE_ID_KEY", value)
        }

    override var pushToken: String?
        get() = localDataSource.getStringValue("PUSH_TOKEN_KEY")
        set(value) {
            localDataSource.setStringValue("PUSH_TOKEN_KEY", value)
        }

    override var currentLang: String?
        get() = localDataSource.getStringValue("CURRENT_LANG_KEY")
        set(value) {
            localDataSource.setStringValue("CURRENT_LANG_KEY", value)
        }

    override var langToSend: String?
        get() = localDataSource.getStringValue("LANG_SENT_KEY")
        set(value) {
            localDataSource.setStringValue("LANG_SENT_KEY", value)
        }

    override var apiUrl: String?
        get() = localDataSource.getStringValue("API_URL")
        set(value) {
            localDataSource.setStringValue("API_URL", value)
        }

    override var wsApiUrl: String?
        get() = localDataSource.getStringValue("WS_API_URL")
        set(value) {
            localDataSource.setStringValue("WS_API_URL", value)
        }

    override var clientId: String?
        get() = localDataSource.getStringValue("CLIENT_ID")
        set(value) {
            localDataSource.setStringValue("CLIENT_ID", value)
        }

    override var clientSecret: String?
        get() = localDataSource.getStringValue("CLIENT_SECRET")
        set(value) {
            localDataSource.setStringValue("CLIENT_SECRET", value)
        }

    /**
     * Null or empty stored text yields null. Other text is decoded with the nullable serializer,
     * so the text null written by the setter below for a null device also reads back as null. Text
     * that is not valid JSON for AlarmDeviceShort makes the decode throw.
     */
    override var currentDevice: AlarmDeviceShort?
        get() = localDataSource.getStringValue("CURRENT_DEVICE").run {
            if (isNullOrEmpty()) null
            else JsonProvider.jsonParser.decodeFromString(AlarmDeviceShort.serializer().nullable, this)
        }
        set(value) {
            // The flow is set before the write, so collectors can see the new device before it is
            // stored.
            _currentDeviceFlow.value = value
            localDataSource.setStringValue(
                "CURRENT_DEVICE",
                JsonProvider.jsonParser.encodeToString(value)
            )
        }
}

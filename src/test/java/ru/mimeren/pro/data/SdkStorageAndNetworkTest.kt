/*
 * Exercises the SDK's storage and network layers under Robolectric against a local API server.
 * JUnit creates a fresh test instance per test method, so each test gets its own newly started
 * server. The first test checks that values written through one AppStorageImpl can be read back
 * through a new one built on a fresh AppLocalDataSource. The second walks a user from having no
 * token, through registration and login, to adding, renaming and configuring a device. In that
 * test one storage object is shared by the network source, the repositories and the socket, so the
 * login result decides whether the later calls succeed.
 */
package ru.mimeren.pro.data

import api.standin.ApiServer
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.AppContextProvider
import ru.mimeren.pro.data.local.AppLocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSourceImpl
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.data.repository.login.LoginRepository
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort
import ru.mimeren.pro.storage.AppStorageImpl
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.websockets.PlatformSocket

@RunWith(RobolectricTestRunner::class)
class SdkStorageAndNetworkTest {
    private val server = ApiServer().start()

    @Before
    fun captureTheAppContext() {
        // Runs before each test, so the provider is created before any storage or repository is
        // built.
        Robolectric.buildContentProvider(AppContextProvider::class.java).create()
    }

    @After
    fun stopTheServer() = server.stop()

    @Test
    fun theTokenLivesInSecureStorageAndTheCurrentDeviceOutlivesTheStore() {
        val plain = AppLocalDataSource()
        AppStorageImpl(plain).apply {
            accessToken = "t1"
            currentDevice = AlarmDeviceShort(7, "Car")
        }
        val again = AppStorageImpl(AppLocalDataSource())
        assertEquals("t1", again.accessToken)
        assertEquals(AlarmDeviceShort(7, "Car"), again.currentDevice)
        // The plain data source has no value under "ACCESS_TOKEN_KEY", yet a fresh storage still
        // reads "t1" back, so the token is not kept there under that key.
        assertNull(plain.getStringValue("ACCESS_TOKEN_KEY"))
        again.accessToken = null
        // Setting null through one instance leaves nothing for a later instance to read.
        assertNull(AppStorageImpl(AppLocalDataSource()).accessToken)
    }

    @Test
    fun aSignedInUserAddsADeviceAndReadsBackItsSettings() = runBlocking {
        // the client set through the SDK's config is the one that asks for tokens
        val storage = AppStorageImpl(AppLocalDataSource()).apply { clientId = server.clientId; clientSecret = server.clientSecret }
        val network = ProponNetworkDataSourceImpl(HttpClient(), storage, server.url, "default", "default")
        val devices = DeviceRepository(network, AppLocalDataSource(), PlatformSocket(server.wsUrl, storage), storage,
            StringsRepository(network, AppLocalDataSource()))
        // without a token nothing is asked of the server
        assertTrue((devices.add("unit", "1234", "Car") as Response.Error).exception is NoApiKeyException)

        val login = LoginRepository(network, AppLocalDataSource(), storage)
        assertTrue(login.register("ann@example.org", "pw", "Ann", "Lee", "", "en") is Response.Success)
        val refused = login.login("ann@example.org", "bad", 180, "phone", "1.0", "m1", "android", "en")
        // A wrong password comes back as a Response.Error carrying the server's message text, not
        // as an exception thrown out of login.
        assertEquals("Wrong login or password", (refused as Response.Error).message)
        assertTrue(login.login("ann@example.org", "pw", 180, "phone", "1.0", "m1", "android", "en") is Response.Success)

        assertTrue(devices.add("unit", "1234", "Car") is Response.Success)
        // single() also asserts that the account now holds exactly one device.
        val car = (devices.list() as Response.Success).value.single()
        assertTrue(devices.updateName(car.id, "Van") is Response.Success)
        assertEquals("Van", (devices.list() as Response.Success).value.single().name)
        val settings = SettingsRepository(network)
        assertTrue(settings.sendSettings(ApiPutSettingsRequest(car.id, ApiAlarmSettings(utc_offset = 180))) is Response.Success)
        val read = (settings.loadSettings(ApiSettingsRequest(car.id)) as Response.Success).value
        // The settings answer is keyed by device id, with each id mapping to a list; the stored
        // utc_offset of 180 must come back in its only entry.
        assertEquals(180, read.device_settings!![car.id]!!.single().alarm_settings!!.utc_offset)
    }
}

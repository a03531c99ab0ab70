/*
 * Runs authorization and account requests against ProponNetworkDataSource and keeps session values
 * in AppStorage. Registration, login and password reset first call getToken, which stores a fresh
 * access token. If that token fetch fails, its error is returned and the main request is never
 * sent. The push token and language are written to storage before they are sent and cleared only
 * on success, so a failed send leaves them stored. Logout always reports Success, and it clears
 * the stored session fields and the cached profile.
 */
package ru.mimeren.pro.data.repository.login

import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.login.ApiLoginRequest
import ru.mimeren.pro.data.network.entity.login.ApiRegisterRequest
import ru.mimeren.pro.data.network.entity.login.ApiResetPasswordRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdateLangRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdatePushTokenRequest
import ru.mimeren.pro.storage.AppStorage

/**
 * Репозиторий авторизации
 */

class LoginRepository(
    private val networkDataSource: ProponNetworkDataSource,
    private val localDataSource: LocalDataSource,
    private val appStorage: AppStorage
) {

    /**
     * Получить токен
     */
    private suspend fun getToken(): Response<String> {
        // On success the access token is saved to appStorage.accessToken before it is returned, so
        // the requests that follow in this class run after it is stored; an error is passed back
        // unchanged.
        return when (val response = networkDataSource.getToken()) {
            is Response.Success -> {
                appStorage.accessToken = response.value.access_token
                Response.Success(response.value.access_token)
            }
            is Response.Error -> {
                response
            }
        }
    }

    /**
     * Обновить push-токен
     */
    suspend fun updatePushToken(token: String): Response<Unit> {
        // The token is stored first and set back to null only after the server accepts it, so
        // after a failed request appStorage.pushToken still holds the unsent value.
        appStorage.pushToken = token
        val request = ApiUpdatePushTokenRequest(
            mobileId = appStorage.mobileId,
            pushToken = token
        )

        return when (val response = networkDataSource.updatePushToken(request)) {
            is Response.Success -> {
                appStorage.pushToken = null
                Response.Success(Unit)
            }
            is Response.Error -> {
                response
            }
        }
    }

    /**
     * Сбросить пароль
     */
    suspend fun resetPassword(email: String): Response<Unit> {
        // Only the error branch matters here: the token value itself is unused, and getToken is
        // called for its side effect of storing the access token.
        when (val tokenResponse = getToken()) {
            is Response.Error -> {
                return tokenResponse
            }
            else -> {}
        }

        val request = ApiResetPasswordRequest(email)
        return when (val response = networkDataSource.resetPassword(request)) {
            is Response.Success -> { Response.Success(Unit) }
            is Response.Error -> { response }
        }
    }

    /**
     * Зарегистрировать пользователя
     */
    suspend fun register(
        email: String,
        password: String,
        name: String,
        lastName: String,
        middleName: String?,
        lang: String
    ): Response<Unit> {
        // Same token precondition as resetPassword: a failed token fetch ends registration before
        // the request is built.
        when (val tokenResponse = getToken()) {
            is Response.Error -> {
                return tokenResponse
            }
            else -> {}
        }
        val request = ApiRegisterRequest(
            email = email,
            password = password,
            name = name,
            last_name = lastName,
            otchestvo = middleName,
            lang = lang,
        )
        return when (val response = networkDataSource.registerUser(request)) {
            is Response.Success -> { Response.Success(Unit) }
            is Response.Error -> { response }
        }
    }

    /**
     * Авторизовать пользователя
     */
    suspend fun login(
        login: String,
        password: String,
        utcOffset: Int,
        model: String,
        appVersion: String,
        mobileId: String?,
        phoneType: String,
        lang: String
    ): Response<String?> {
        // The token is kept so that a successful login can return it to the caller; an error from
        // getToken returns early.
        val token = when (val response = getToken()) {
            is Response.Success -> { response.value }
            is Response.Error -> { return response }
        }
        val request = ApiLoginRequest(
            login = login,
            password = password,
            utcOffset = utcOffset,
            model = model,
            appVersion = appVersion,
            mobileId = mobileId,
            phoneType = phoneType,
            pushToken = null,
            lang = lang,
        )
        return when (val response = networkDataSource.login(request)) {
            is Response.Success -> {
                // Language and mobileId are saved only after the server accepts the login; a null
                // mobileId overwrites any value stored earlier.
                appStorage.currentLang = lang
                appStorage.mobileId = mobileId
                Response.Success(token)
            }
            is Response.Error -> { response }
        }
    }

    /**
     * Выйти из аккаунта
     */
    suspend fun logout(): Response<Unit> {
        // Local session data is cleared after the server request, whatever its result. On error
        // the caller still gets Success.
        networkDataSource.logout()
        appStorage.accessToken = null
        appStorage.mobileId = null
        appStorage.langToSend = null
        // Writing null under this key removes the cached user profile.
        localDataSource.setStringValue("USER_PROFILE_KEY", null)
        // при ошибке сервера тоже возвращаем успех
        return Response.Success(Unit)
    }

    /**
     * Обновить язык
     */
    suspend fun updateLang(lang: String): Response<Unit> {
        // The language is stored before the request and cleared only on success, so a failed
        // update leaves appStorage.langToSend set.
        appStorage.langToSend = lang
        val request = ApiUpdateLangRequest(
            mobileId = appStorage.mobileId,
            lang = lang
        )
        return when (val response = networkDataSource.updateLang(request)) {
            is Response.Success -> {
                appStorage.langToSend = null
                Response.Success(Unit)
            }
            is Response.Error -> {
                response
            }
        }
    }
}

/*
 * The argument names that this file passes, matched to the classes' own parameters: each
 * function hands its arguments on to the constructor under the class's names.
 */
private fun ApiUpdatePushTokenRequest(
    mobileId: String?,
    pushToken: String
) = ApiUpdatePushTokenRequest(
    mobileId = mobileId,
    token = pushToken
)

/**
 * The snake_case last_name and otchestvo arguments become the constructor's lastName and
 * middleName.
 */
private fun ApiRegisterRequest(
    email: String,
    password: String,
    name: String,
    last_name: String,
    otchestvo: String?,
    lang: String
) = ApiRegisterRequest(
    email = email,
    password = password,
    name = name,
    lastName = last_name,
    middleName = otchestvo,
    lang = lang
)

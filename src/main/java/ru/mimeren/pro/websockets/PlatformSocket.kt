/*
 * Manages one OkHttp WebSocket connection and passes its events to an optional
 * PlatformSocketListener. openSocket builds the URL from the stored endpoint and access token and
 * opens the socket. The callbacks run on OkHttp's thread and set the connected flag. closeSocket
 * and disconnect close the socket and drop the reference, after which sendMessage does nothing.
 * Code 1000 counts as a normal close, so the listener hears closing events only for other codes.
 */
package ru.mimeren.pro.websockets

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.mimeren.pro.storage.AppStorage

class PlatformSocket(private val url: String, private val appStorage: AppStorage) {
    private var webSocket: WebSocket? = null
    /**
     * Volatile because the OkHttp callback thread writes this flag while other threads read
     * isConnected.
     */
    @Volatile
    private var _isConnected: Boolean = false
    var listener: PlatformSocketListener? = null
    val isConnected get() = _isConnected

    fun openSocket() {
        // A stored wsApiUrl overrides the constructor url; with base U and token T the result is
        // U?access_token=T.
        val socketUrl = "${appStorage.wsApiUrl ?: url}?access_token=${appStorage.accessToken}"
        // Создаем запрос
        val request: Request = Request.Builder()
            .url(socketUrl)
            .build()

        // Создаем клиент OkHttp
        val client: OkHttpClient = OkHttpClient().newBuilder().build();

        // Открываем соединение
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            // Обработчик открытия соединения
            override fun onOpen(wSocket: WebSocket, response: Response) {
                // Set before notifying, so a listener that checks isConnected inside onOpen sees
                // true.
                _isConnected = true
                listener?.onOpen()
            }

            // Обработчик ошибки
            override fun onFailure(wSocket: WebSocket, t: Throwable, response: Response?) {
                _isConnected = false
                listener?.onFailure(t)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener?.onMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                _isConnected = false
                // 1000 is the normal-closure code, the same one disconnect sends, so closing by
                // hand raises no listener callback.
                if (code != 1000) listener?.onClosing(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                _isConnected = false
                if (code != 1000) listener?.onClosed(code, reason)
            }
        })
    }

    fun closeSocket(code: Int, reason: String) {
        webSocket?.close(code, reason)
        // close only starts the closing handshake; clearing the reference here makes later
        // sendMessage calls no-ops at once.
        webSocket = null
    }

    fun sendMessage(msg: String) {
        // The Boolean result of send, false when the message was not queued, is discarded.
        webSocket?.send(msg)
    }

    fun disconnect() {
        closeSocket(1000, "Closed manually")
    }
}

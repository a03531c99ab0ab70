/*
 * Callbacks that PlatformSocket passes on from its socket, invoked on OkHttp's thread.
 */
package ru.mimeren.pro.websockets

interface PlatformSocketListener {
    fun onOpen()
    fun onFailure(t: Throwable)
    fun onMessage(msg: String)
    fun onClosing(code: Int, reason: String)
    fun onClosed(code: Int, reason: String)
}

// Stand-in for the online API server (a server that commands other machines, so it is not
// rebuilt): a plain HTTP and websocket server on 127.0.0.1 over okhttp's mockwebserver. It keeps
// what it is sent in memory (clients' tokens, users, their devices, settings, events and the
// states that devices report) and answers the endpoints that the SDK calls from that state.
// Standalone: main(port); in a driver session: the line "api PORT".
package api.standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

fun main(args: Array<String>) {
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("api stand-in on ${server.url} (websocket ${server.wsUrl}), client ${server.clientId}:${server.clientSecret}")
    Thread.currentThread().join()
}

class ApiServer(
    val clientId: String = "client",
    val clientSecret: String = "secret",
    private val eventsDir: File = File("src/main/res/raw").takeIf { it.isDirectory } ?: File("../src/main/res/raw"),
) : Dispatcher() {
    private class User(val email: String, var password: String, var names: List<String?>, var lang: String?) {
        var pushToken: String? = null
    }

    private class Device(val id: Long, val owner: String, var name: String) {
        val status = mutableMapOf<String, JsonElement>("dev_id" to JsonPrimitive(id))
        var settings: JsonObject = buildJsonObject { put("id", id) }
        var settingTime = 0L
        val events = mutableListOf<JsonObject>()
        val points = mutableListOf<JsonObject>()
    }

    private val server = MockWebServer().also { it.dispatcher = this }
    private val tokens = mutableMapOf<String, String>() // access token -> user's email, "" before login
    private val users = mutableMapOf<String, User>()
    private val devices = mutableMapOf<Long, Device>()
    private val geozones = mutableMapOf<Long, Pair<String, JsonObject>>() // id -> owner's email, zone
    private val sockets = CopyOnWriteArrayList<Pair<String, WebSocket>>()
    private var lastId = 0L

    val url: String get() = server.url("/").toString().trimEnd('/')
    val wsUrl: String get() = url.replaceFirst("http", "ws") + "/ws"

    fun start(port: Int = 0) = apply { server.start(InetAddress.getByName("127.0.0.1"), port) }

    /** Closes the open websockets normally first, as a server that goes down for the night does. */
    fun stop() {
        sockets.forEach { it.second.close(1000, "going away") }
        Thread.sleep(200)
        server.shutdown()
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val body = request.body.readUtf8()
        val p = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }.toMutableMap()
        if (request.getHeader("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) {
            body.split("&").filter { "=" in it }.forEach {
                val (k, v) = it.split("=", limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
                p[k] = v
            }
        }
        val route = "${request.method} ${url.encodedPath}"
        if (route == "POST /oauth/token") {
            val basic = request.getHeader("Authorization")?.removePrefix("Basic ")
            if (basic == null || String(Base64.getDecoder().decode(basic)) != "$clientId:$clientSecret") {
                return answer(buildJsonObject { put("access_token", ""); put("error_text", "invalid_client") }, 401)
            }
            return answer(buildJsonObject { put("access_token", UUID.randomUUID().toString().also { tokens[it] = "" }) })
        }
        if (route.startsWith("GET /local/events/")) {
            val file = File(eventsDir, "events_" + url.encodedPath.substringAfterLast('/').removeSuffix(".json") + ".json")
            return if (file.isFile) MockResponse().setBody(file.readText()) else error("Not found", 404)
        }
        val email = tokens[p["access_token"]] ?: return error("Invalid session id", 401)
        when (route) {
            "POST /api/users/register" -> {
                if (p["email"].orEmpty() in users) return error("User already exists")
                users[p["email"]!!] = User(p["email"]!!, p["password"]!!, listOf(p["name_i"], p["name_f"], p["name_o"]), p["lang"])
                return ok()
            }
            "POST /api/users/login" -> {
                val user = users[p["login"]]
                if (user == null || user.password != p["password"]) return error("Wrong login or password", 401)
                tokens[p["access_token"]!!] = user.email
                user.lang = p["lang"]
                p["token"]?.let { user.pushToken = it }
                return ok()
            }
            "POST /api/users/resetpass" -> return if (p["email"] in users) ok() else error("User not found")
        }
        val user = users[email] ?: return error("Invalid session id", 401)
        val owned = devices.values.filter { it.owner == email }
        val device = (p["id"] ?: p["dev_id"])?.toLongOrNull()?.let { id -> owned.firstOrNull { it.id == id } }
        return when (route) {
            "POST /api/users/logout" -> ok().also { tokens.remove(p["access_token"]) }
            "POST /api/users/update_mobile_token" -> ok().also { user.pushToken = p["token"] }
            "POST /api/users/update_contact_lang" -> ok().also { user.lang = p["lang"] }
            "POST /api/iamalive" -> ok()
            "GET /ws" -> MockResponse().withWebSocketUpgrade(socketListener(email))
            "GET /api/devices" -> answer(JsonArray(owned.map { deviceJson(it) }))
            "POST /api/devices/add" -> {
                if (p["login"].isNullOrEmpty() || p["password"].isNullOrEmpty()) return error("Wrong device login or password")
                devices[++lastId] = Device(lastId, email, p["name"] ?: p["login"]!!)
                ok()
            }
            "DELETE /api/devices" -> if (device != null) {
                devices.remove(device.id)
                answer(buildJsonObject { put("status", "ok") })
            } else {
                answer(buildJsonObject { put("status", "fail"); put("action_result", buildJsonObject { put(p["id"]!!, "Device not found") }) })
            }
            "PUT /api/devices/profile" -> {
                val profile = Json.parseToJsonElement(body).jsonObject
                val renamed = owned.firstOrNull { it.id == profile["id"]?.jsonPrimitive?.longOrNull } ?: return error("Device not found")
                renamed.name = profile["name"]!!.jsonPrimitive.content
                ok()
            }
            "GET /api/updates" -> {
                val since = p["ts"]?.toLongOrNull() ?: -1
                answer(buildJsonObject {
                    put("stats", JsonObject(owned.associate { "${it.id}" to JsonObject(it.status) }))
                    put("time", JsonObject(owned.associate { "${it.id}" to buildJsonObject { put("setting", it.settingTime) } }))
                    put("lenta", JsonArray(owned.flatMap { it.events }.filter { (it["time"] as JsonPrimitive).content.toLong() > since }))
                    put("ts", now())
                })
            }
            "POST /api/devices/command" -> device?.let {
                val result = buildJsonObject { put("dev_id", it.id); put("command", p["command"]!!.toInt()); put("result", 0) }
                send(email, "command", result)
                ok()
            } ?: error("Device not found")
            "GET /api/geo" -> answer(buildJsonObject { put("short", "%.5f, %.5f".format(p["lat"]!!.toDouble(), p["lon"]!!.toDouble())) })
            "GET /api/lenta" -> device?.let {
                val to = p["to"]?.toLongOrNull()?.takeIf { t -> t > 0 } ?: Long.MAX_VALUE
                val page = it.events.reversed().filter { e -> (e["time"] as JsonPrimitive).content.toLong() < to }.take(p["limit"]!!.toInt())
                answer(buildJsonObject { put("lenta", JsonArray(page)); put("status", "success") })
            } ?: error("Device not found")
            "GET /api/geozones/list" -> answer(JsonArray(geozones.values.filter { it.first == email }.map { it.second }))
            "GET /api/geozones" -> geozones[p["id"]?.toLongOrNull()]?.takeIf { it.first == email }?.let { answer(it.second) }
                ?: error("Geozone not found", 404)
            // A geozone drawn for the user (as the server's own site does): kept, then listed.
            "POST /standin/geozone" -> {
                val zone = JsonObject(Json.parseToJsonElement(body).jsonObject + ("id" to JsonPrimitive(++lastId)))
                geozones[lastId] = email to zone
                answer(zone)
            }
            "GET /api/tracks/data", "GET /api/current-track" -> device?.let {
                val track = trackJson(it)
                if (route.endsWith("data")) answer(JsonArray(listOf(track))) else answer(buildJsonObject { put("track", track); put("ts", now()) })
            } ?: error("Device not found")
            "GET /api/users/profile" -> answer(buildJsonObject {
                put("response", buildJsonObject { listOf("name_i", "name_f", "name_o").zip(user.names).forEach { (k, v) -> put(k, v) } })
                put("status", "success")
            })
            "PUT /api/users/profile" -> {
                val field = { name: String -> p[name]?.takeIf { it.isNotEmpty() } }
                field("password_new")?.let {
                    if (field("password_old") != user.password) return error("Wrong password")
                    user.password = it
                }
                user.names = listOf("name_i", "name_f", "name_o").zip(user.names).map { (k, v) -> field(k) ?: v }
                ok()
            }
            "GET /api/contacts" -> answer(JsonArray(listOfNotNull(contact(1, 1, email), user.pushToken?.let { contact(2, 6, it) })))
            "DELETE /api/users/delete" -> {
                users.remove(email)
                owned.forEach { devices.remove(it.id) }
                tokens.values.removeAll { it == email }
                ok()
            }
            "GET /api/devices/settings" -> device?.let {
                answer(buildJsonObject {
                    put("device_settings", buildJsonObject { put("${it.id}", JsonArray(listOf(buildJsonObject { put("alarm_settings", it.settings) }))) })
                })
            } ?: error("Device not found")
            "PUT /api/devices/settings" -> device?.let {
                it.settings = JsonObject(it.settings + Json.parseToJsonElement(body).jsonObject)
                it.settingTime = maxOf(it.settingTime + 1, now())
                ok()
            } ?: error("Device not found")
            // A device reports its state (what the devices send to the server): it is kept, a
            // position adds a track point, an event id adds a feed event, and the owner's websockets
            // hear of each.
            "POST /standin/state" -> device?.let {
                val report = Json.parseToJsonElement(body).jsonObject
                it.status.putAll(report)
                it.status["dtime"] = JsonPrimitive(now())
                send(email, "state", JsonObject(it.status))
                if ("x" in report) it.points += JsonObject(it.status).also { point -> send(email, "point", point) }
                if ("eventid1" in report) {
                    val event = JsonObject(it.status + ("id" to JsonPrimitive(it.events.size + 1L)))
                    it.events += buildJsonObject { put("type", 0); put("time", now()); put("obj", event) }
                    send(email, "event", event)
                }
                ok()
            } ?: error("Device not found")
            else -> error("Unknown method $route", 404)
        }
    }

    private fun socketListener(email: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets += email to webSocket
            devices.values.filter { it.owner == email }.forEach { send(webSocket, "initial-state", JsonObject(it.status)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.removeAll { it.second == webSocket }
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.removeAll { it.second == webSocket }
        }
    }

    private fun send(email: String, type: String, data: JsonElement) =
        sockets.filter { it.first == email }.forEach { send(it.second, type, data) }

    private fun send(socket: WebSocket, type: String, data: JsonElement) =
        socket.send(buildJsonObject { put("type", type); put("data", data) }.toString())

    private fun deviceJson(device: Device) = buildJsonObject {
        put("id", device.id)
        put("name", device.name)
        put("type", "alarm")
        put("permissions", buildJsonObject { listOf("control", "settings", "settings_save", "status", "tracks").forEach { put(it, 1) } })
    }

    private fun trackJson(device: Device) = buildJsonObject {
        val items = device.points.map { buildJsonObject { put("ts", it["dtime"]!!); put("x", it["x"]!!); put("y", it["y"]!!); it["speed"]?.let { s -> put("speed", s) } } }
        put("id", device.id)
        put("dev_id", device.id)
        put("start", items.firstOrNull()?.get("ts") ?: JsonPrimitive(0))
        put("end", items.lastOrNull()?.get("ts") ?: JsonPrimitive(0))
        put("closed", 0)
        put("items", JsonArray(items))
    }

    private fun contact(id: Int, type: Int, value: String) = buildJsonObject {
        put("id", id); put("enabled", 1); put("is_main", if (id == 1) 1 else 0); put("type", type); put("value", value)
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun ok() = answer(buildJsonObject { put("status", "success") })

    private fun error(text: String, code: Int = 400) = answer(buildJsonObject { put("status", "fail"); put("error_text", text) }, code)

    private fun answer(json: JsonElement, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toString())
}

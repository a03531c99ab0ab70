// Stand-in for the Dart side of the Flutter app (not served): starts the app under Robolectric
// (Application, its content providers, then MainActivity, whose engine attaches the plug-ins) and
// plays Dart's part. It reads lines from -Dhost.session=FILE or standard input and prints every
// reply, error, event and posted notification:
//   call CHANNEL METHOD [ARG] [> FILE]  a method call; ARG is JSON, decoded as Flutter's standard
//                                      codec delivers it, or 'text' in single quotes, sent as a
//                                      String; "> FILE" writes a byte-array reply to FILE
//   listen CHANNEL [ARG] / cancel CHANNEL   an event channel's subscription
//   push KEY=VALUE ...                  a push message, handed to the app's messaging service
//   wait MS                             lets the main looper run while events arrive
//   api PORT                            starts the online API's stand-in (api.standin) on PORT
package flutter.host

import alarm.unit.AlarmUnit
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Looper
import api.standin.ApiServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.yandex.mapkit.MapKitFactory
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

fun main() {
    val result = JUnitCore.runClasses(HostSession::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostSession {
    @Test
    fun run() {
        val path = System.getProperty("session").orEmpty()
        val input = if (path.isEmpty()) System.`in`.bufferedReader() else File(path).bufferedReader()
        val host = Host()
        host.start()
        input.useLines { lines -> lines.forEach(host::handle) }
        host.stop()
    }
}

class Host(private val out: (String) -> Unit = ::println) {
    lateinit var activity: FlutterFragmentActivity
    private lateinit var controller: ActivityController<FlutterFragmentActivity>
    /** The alarm unit, in Bluetooth range from the start (stubs/driver/alarm/unit). */
    val alarmUnit = AlarmUnit()
    private val messenger: DartExecutor get() = activity.flutterEngine!!.dartExecutor
    private val shown = mutableMapOf<Int, Notification>()

    fun start(): Host {
        val app: Application = RuntimeEnvironment.getApplication()
        out("app ${app.javaClass.name} started; map key ${MapKitFactory.apiKey}")
        // Android creates the manifest's content providers (and through androidx.startup's, the
        // initializers) as the app starts.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        alarmUnit.putInRange()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<FlutterFragmentActivity>
        controller = Robolectric.buildActivity(activityClass, launcher).setup()
        activity = controller.get()
        out("activity ${activityClass.name} created")
        return this
    }

    fun handle(line: String) {
        val words = line.trim().split(Regex("\\s+"), limit = 4)
        when (words[0]) {
            "", "#" -> Unit
            "call" -> {
                val (arg, file) = splitTarget(words.getOrNull(3))
                show("${words[1]} ${words[2]}", call(words[1], words[2], argument(arg)), file)
            }
            "listen" -> listen(words[1], argument(line.trim().split(Regex("\\s+"), limit = 3).getOrNull(2)))
            "cancel" -> show("cancel ${words[1]}", send(words[1], MethodCall("cancel", null)), null)
            "push" -> push(Regex("(\\w+)=(\"[^\"]*\"|\\S*)").findAll(line).associate { it.groupValues[1] to it.groupValues[2].trim('"') })
            "wait" -> idle(words[1].toLong())
            "api" -> out("api stand-in on ${ApiServer().start(words[1].toInt()).url}")
            else -> out("unknown line: $line")
        }
    }

    /** The activity goes: its engine detaches the plug-ins, which stop what they were running. */
    fun stop() {
        controller.pause().stop().destroy()
        idle(200)
    }

    /** A method call; answers the codec's envelope: [result], [code, message, details] or null. */
    fun call(channel: String, method: String, argument: Any?): List<Any?>? = send(channel, MethodCall(method, argument))

    fun listen(channel: String, argument: Any?) {
        messenger.setDartHandler(channel, BinaryMessenger.BinaryMessageHandler { message, _ ->
            val envelope = message as List<*>?
            when (envelope?.size) {
                null -> out("end $channel")
                1 -> out("event $channel: ${text(envelope[0])}")
                else -> out("event-error $channel: ${envelope[0]} ${envelope[1]}")
            }
        })
        show("listen $channel", send(channel, MethodCall("listen", argument)), null)
    }

    /** Hands a push message to the app's messaging service, as the push service does. */
    fun push(data: Map<String, String>): List<Pair<Int, Notification>> {
        val context: Context = RuntimeEnvironment.getApplication()
        val serviceInfo = context.packageManager.queryIntentServices(
            android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0
        ).first().serviceInfo
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(serviceInfo.name) as Class<FirebaseMessagingService>
        val service = Robolectric.buildService(serviceClass).create().get()
        service.onMessageReceived(RemoteMessage.Builder("driver@push").setData(data).build())
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val posted = manager.activeNotifications.map { it.id to it.notification }.filter { (id, n) -> shown[id] !== n }
        posted.forEach { (id, n) ->
            shown[id] = n
            val tap = n.contentIntent?.let { shadowOf(it).savedIntent.component?.className } ?: "none"
            out("notification $id channel=${n.channelId} title=${n.extras.getString(Notification.EXTRA_TITLE)} " +
                "text=${n.extras.getString(Notification.EXTRA_TEXT)} tap=$tap")
        }
        return posted
    }

    private fun send(channel: String, message: MethodCall): List<Any?>? {
        var answer: Any? = Unanswered
        messenger.sendFromDart(channel, message) { answer = it }
        val deadline = System.currentTimeMillis() + 30_000
        while (answer === Unanswered && System.currentTimeMillis() < deadline) idle(5)
        check(answer !== Unanswered) { "no answer on $channel ${message.method}" }
        return answer as List<Any?>?
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // The main looper's clock goes with the wall clock, so delays on the main thread end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(5, millis)))
            Thread.sleep(minOf(5, millis))
        } while (System.currentTimeMillis() < end)
    }

    private fun show(what: String, envelope: List<Any?>?, file: String?) = when (envelope?.size) {
        null -> out("not-implemented $what")
        1 -> {
            val value = envelope[0]
            if (file != null && value is ByteArray) File(file).writeBytes(value)
            out("reply $what: ${text(value)}")
        }
        else -> out("error $what: ${envelope[0]} ${envelope[1]}")
    }

    private fun text(value: Any?): String = when (value) {
        is ByteArray -> BitmapFactory.decodeByteArray(value, 0, value.size)
            ?.let { "image ${it.width}x${it.height} (${value.size} bytes)" } ?: "${value.size} bytes"
        else -> value.toString()
    }

    private fun splitTarget(arg: String?): Pair<String?, String?> {
        val at = arg?.lastIndexOf(" > ") ?: -1
        return if (at < 0) arg to null else arg!!.substring(0, at) to arg.substring(at + 3).trim()
    }

    private object Unanswered

    companion object {
        /** JSON as Flutter's standard codec delivers it; 'text' in single quotes stays a String. */
        fun argument(arg: String?): Any? = when {
            arg.isNullOrBlank() -> null
            arg.startsWith("'") && arg.endsWith("'") -> arg.substring(1, arg.length - 1)
            else -> decode(Json.parseToJsonElement(arg))
        }

        private fun decode(element: JsonElement): Any? = when (element) {
            is JsonNull -> null
            is JsonObject -> HashMap(element.mapValues { decode(it.value) })
            is JsonArray -> ArrayList(element.map(::decode))
            is JsonPrimitive -> when {
                element.isString -> element.content
                element.booleanOrNull != null -> element.booleanOrNull
                element.longOrNull != null -> element.longOrNull!!.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                else -> element.doubleOrNull
            }
        }
    }
}

/*
 * Checks the core contracts that use cases and channels keep. A request that fails validation
 * comes back as a general error holding an IllegalArgumentException. A channel handler passes on a
 * success as its JSON value and a failure as the exception's class name, responses survive a JSON
 * round trip, and the CRC helpers give the known check values. GreetUseCase and GreetInteractor
 * give the channel test a single method to route, and that test idles the main looper because the
 * handler posts its answers there.
 */
package ru.melritra.common.core

import android.os.Looper
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.channels.FlutterChannelsHandler
import ru.melritra.common.core.exceptions.NoApiKeyException
import ru.melritra.common.core.exceptions.UseCaseErrorException
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.serialization.execute
import ru.melritra.common.core.usecase.BaseInteractor
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.usecase.executeJson
import ru.melritra.common.core.utils.crc16
import ru.melritra.common.core.utils.crc32

@Serializable
class NameRequest(val name: String) : Request() {
    /**
     * An empty name fails validation, which the first test uses to show that execute returns
     * Response.Error.General without calling run.
     */
    override fun validate() = name.isNotEmpty()
}

/** Greets a name; "nokey" fails as the SDK does without an API key. */
class GreetUseCase : BaseUseCase<NameRequest, String>() {
    /**
     * "nokey" gives a network error carrying NoApiKeyException, and every other name succeeds.
     */
    override suspend fun run(request: NameRequest): Response<String> =
        if (request.name == "nokey") Response.Error.Network(NoApiKeyException()) else Response.Success("hello ${request.name}")
}

class GreetInteractor : BaseInteractor() {
    val greetUseCase = GreetUseCase()
}

@RunWith(RobolectricTestRunner::class)
class CoreContractsTest {
    private val useCase = GreetUseCase()

    @Test
    fun aRequestThatFailsValidationNeverRuns() = runBlocking {
        val error = useCase.execute(NameRequest("")) as Response.Error.General
        assertTrue(error.exception is IllegalArgumentException)
    }

    @Test
    fun aChannelHandsOnTheErrorCodeOfTheExceptionAndTheValueOfASuccess() {
        val channel = object : BaseChannel<GreetInteractor>() {
            override val interactor = GreetInteractor()
            // Only the greet use case's method name is routed, and the test calls it as
            // "GreetUseCase". Any other method yields null, which reaches the answers as the
            // fourth entry.
            override suspend fun methodCall(method: String?, json: String?) =
                if (method == interactor.greetUseCase.methodName) interactor.greetUseCase.executeJson(json!!) else null
        }
        val handler = FlutterChannelsHandler(listOf(channel))
        val answers = mutableListOf<Any?>()
        // A success appends the value and a failure appends the error code, so both kinds land in
        // one list in call order.
        fun call(method: String, json: String) = handler.handle(channel.interactor.channelName, method, json, { answers += it }, { answers += it.code })
        call("GreetUseCase", """{"name": "nokey"}""")
        call("GreetUseCase", """{"name": "Ann"}""")
        call("GreetUseCase", "not json")
        call("Unknown", "{}")
        // The handler delivers its answers on the main looper, so the looper is idled until all
        // four calls have answered.
        while (answers.size < 4) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("NoApiKeyException", "\"hello Ann\"", "JsonDecodingException", null), answers)
    }

    @Test
    fun responsesAndTheirExceptionsSerializeToJsonAndBack() = runBlocking {
        val responseSerializer = JsonProvider.format.serializersModule.serializer<Response<String>>()
        // The string-taking execute returns the response already encoded as JSON, which is why it
        // is decoded on the next line.
        val success = useCase.execute<NameRequest, String>("""{"name": "Ann"}""")
        assertEquals(Response.Success("hello Ann"), JsonProvider.format.decodeFromString(responseSerializer, success))

        val error = JsonProvider.format.decodeFromString(responseSerializer, useCase.execute<NameRequest, String>("""{"name": "nokey"}"""))
        error as Response.Error.Network
        // After decoding, the exception is a UseCaseErrorException that keeps the original class's
        // qualified name rather than being a NoApiKeyException.
        val exception = error.exception as UseCaseErrorException
        assertEquals(NoApiKeyException::class.qualifiedName, exception.className)
        assertEquals("api key was empty", error.message)
    }

    @Test
    fun crcOfTheCheckString() {
        val check = "123456789".toByteArray()
        // 0x31C3 matches the well-known CRC-16/XMODEM check value and 0xCBF43926 the usual CRC-32
        // one. The second goes through Long because it exceeds Int's range, and it is compared as
        // a signed Int.
        assertEquals(0x31C3.toShort(), check.crc16())
        assertEquals(0xCBF43926L.toInt(), check.crc32())
    }
}

package ru.melritra.pandora.online

import android.graphics.BitmapFactory
import android.graphics.Color
import com.yandex.mapkit.MapKitFactory
import flutter.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val glueChannel = "pandora_online/glue_layers"

    @Test
    fun appStartsAndItsEngineAttachesThePlugins() {
        val host = Host {}.start()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertEquals("YOUR_MAPKIT_API_KEY", MapKitFactory.apiKey)
        assertTrue(host.activity is MainActivity)
        // An unknown method on the skin plug-in's channel is answered, as not-implemented.
        assertNull(host.call(glueChannel, "unknown", null))
    }

    @Test
    fun glueBlendsTheSkinLayers() {
        val host = Host {}.start()
        val red = 0xFFFF0000L
        val png = host.call(glueChannel, "glue", Host.argument("""{"path": "car", "color": $red}"""))!!.single() as ByteArray
        val image = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(32, image.width)
        // Upper half: grey body darkened by the red colour layer; its reflection band is screened in.
        assertEquals(Color.rgb(0x80, 0, 0), image.getPixel(20, 4))
        assertEquals(Color.rgb(0xA0, 0x40, 0x40), image.getPixel(9, 4))
        // Lower half: no colour layer, the body stays grey.
        assertEquals(Color.rgb(0x80, 0x80, 0x80), image.getPixel(20, 24))
        // A colour with alpha below 0x80 fits in 32 bits and reaches the plug-in as an Integer.
        val halfRed = 0x7FFF0000
        assertTrue(host.call(glueChannel, "glue", Host.argument("""{"path": "car", "color": $halfRed}"""))!!.single() is ByteArray)

        assertEquals(listOf("0", "failed  glue image layers", null),
            host.call(glueChannel, "glue", Host.argument("""{"path": "nothing", "color": $red}""")))
    }
}

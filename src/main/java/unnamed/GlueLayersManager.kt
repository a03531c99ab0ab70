/*
 * Builds one tinted image for a part from three PNG assets. The body bitmap is the base, the color
 * layer is tinted with the given color and darkened onto it, and the reflection is screened over
 * the top. The result comes back as PNG bytes, or null if any layer failed to load.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff

class GlueLayersManager(private val context: Context) {
    fun glue(path: String, color: Int): ByteArray? {
        return gluePartLayers(color, PartAssets(context, path))
    }

    private fun gluePartLayers(color: Int, partAssets: PartAssets): ByteArray? {
        if (!partAssets.isValid()) {
            return null
        }
        val canvas = PartCanvas(partAssets.body!!)
        canvas.addLayer(partAssets.body!!)
        canvas.addLayer(partAssets.color!!, mode = PorterDuff.Mode.DARKEN, color = color)
        canvas.addLayer(partAssets.reflection!!, PorterDuff.Mode.SCREEN)
        return canvas.getImageBytes()
    }
}

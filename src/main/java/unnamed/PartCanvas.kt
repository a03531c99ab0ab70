/*
 * Draws layers onto a given mutable bitmap and encodes it as PNG. The bitmap is drawn on in place
 * and not copied, so getImageBytes reflects every layer added so far. Each layer is drawn at the
 * top-left corner with its own Paint, built from an optional blend mode and tint.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import java.io.ByteArrayOutputStream

class PartCanvas(private val mutableBitMap: Bitmap) {
    private val canvas = Canvas(mutableBitMap)

    fun addLayer(bitmap: Bitmap, mode: Mode? = null, color: Int? = null) {
        val paint = getCustomPaint(mode, color)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }

    fun getImageBytes(): ByteArray {
        return mutableBitMap.toBytes()
    }

    private fun getCustomPaint(mode: Mode?, color: Int? = null): Paint {
        val paint = Paint()
        if (mode != null) {
            paint.xfermode = PorterDuffXfermode(mode)
        }
        if (color != null) {
            // SRC_IN with a solid color turns each visible pixel of the layer into that color and
            // keeps the layer's alpha.
            paint.setColorFilter(PorterDuffColorFilter(color, Mode.SRC_IN))
        }
        return paint
    }

    private fun Bitmap.toBytes(): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        this.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }
}

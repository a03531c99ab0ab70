/*
 * Loads the body, color and reflection layers of one part path from the app's assets as mutable
 * ARGB_8888 bitmaps, doing the asset reads in the constructor. A failed read is logged at debug
 * level and leaves that layer null, which isValid reports; callers must check isValid before using
 * the layers with !!.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

class PartAssets(private val context: Context, path: String) {
    private val assets = PartLayerPathsContainer(path)
    val body: Bitmap?
    val color: Bitmap?
    val reflection: Bitmap?

    init {
        body = getDrawableFromAsset(assets.body)?.toBitMap()
        color = getDrawableFromAsset(assets.color)?.toBitMap()
        reflection = getDrawableFromAsset(assets.reflection)?.toBitMap()
    }

    fun isValid(): Boolean = body != null && color != null && reflection != null

    private fun getDrawableFromAsset(fileName: String): Drawable? {
        return try {
            getDrawable(fileName)
        } catch (ex: Exception) {
            handleError(ex.message ?: "fail load asset $fileName")
            null
        }
    }

    private fun getDrawable(fileName: String): Drawable? {
        return context.assets.open(fileName).use { istr ->
            Drawable.createFromStream(istr, null)
        }
    }

    private fun Drawable.toBitMap(): Bitmap {
        // The cast runs outside getDrawableFromAsset's try, so a drawable that is not a
        // BitmapDrawable throws to the caller instead of giving null.
        return (this as BitmapDrawable).bitmap.copyAsMutable()
    }

    private fun Bitmap.copyAsMutable(): Bitmap {
        // A mutable copy is needed because PartCanvas wraps the body bitmap in a Canvas and draws
        // on it.
        return this.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun handleError(msg: String) {
        Log.d(this::class.simpleName, msg)
    }
}

/*
 * Scales by the larger fit ratio so the image covers the output, centres it horizontally and keeps
 * its top edge, drawing into a bitmap from the pool.
 */
package transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Glide transformation that scales to fill the target and keeps the top of the image (crops the bottom or the sides). */
class TopCrop : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform
        // For example, 200x100 into 100x100 gives scale max(0.5, 1.0) = 1.0 and dx = -50, cutting
        // 50 px from each side. 100x200 into 100x100 gives dx = 0 and drops the bottom 100 px.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val dx = (outWidth - toTransform.width * scale) * 0.5f
        val matrix = Matrix().apply { setScale(scale, scale); postTranslate(dx, 0f) }
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return result
    }

    /**
     * Every TopCrop is equal, and hashes and cache keys use the fixed ID, so Glide can reuse
     * cached results across instances.
     */
    override fun equals(other: Any?): Boolean = other is TopCrop
    override fun hashCode(): Int = ID.hashCode()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    private companion object {
        const val ID = "transformation.TopCrop"
    }
}

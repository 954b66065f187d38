/*
 * Rounds a bitmap's corners by a fixed radius for Glide, keying the transformation by that radius
 * so images rounded by different radii are cached apart.
 */
package image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** A Glide transformation that rounds the image's corners by [radius] px. */
class RoundCornerTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the class id followed by the radius, e.g. radius 8 gives
        // "image.RoundCornerTransform8".
        messageDigest.update("$ID$radius".toByteArray(CHARSET))
    }

    /**
     * Equality and hash depend only on the radius, matching the disk cache key.
     */
    override fun equals(other: Any?): Boolean = other is RoundCornerTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    private companion object {
        const val ID = "image.RoundCornerTransform"
    }
}

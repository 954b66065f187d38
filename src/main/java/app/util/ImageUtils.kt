package app.util

import android.graphics.Bitmap

object ImageUtils {
    /** The Base64 image of a verification code as a bitmap; null when it does not decode. */
    fun base64ToBitmap(imageString: String?): Bitmap? = Base64ImageDecoder.decodeBase64Bitmap(imageString)
}

/*
 * Turns a Base64 string into a Bitmap. Both wrapper functions forward to decodeBase64Bitmap, which
 * returns null instead of throwing when decoding fails.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object Base64ImageDecoder {
    fun base64ToBitmap(imageString: String?): Bitmap? = decodeBase64Bitmap(imageString)

    fun decode(imageString: String?): Bitmap? = decodeBase64Bitmap(imageString)

    fun decodeBase64Bitmap(imageString: String?): Bitmap? {
        return try {
            // 使用Base64解碼
            val decodedBytes = Base64.decode(imageString, Base64.DEFAULT)
            // 將解碼後的位元組陣列轉換為 Bitmap 物件
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            // Any exception, such as malformed Base64, is logged here and the caller gets null.
            e.printStackTrace()
            null
        }
    }
}

/*
 * Wraps the "app_settings" preferences file for typed reads and writes, each instance opening the
 * same file through the application context. The secure pair stores the Base64 form of a 12-byte
 * random IV followed by the AES-GCM ciphertext and its 128-bit tag, and reading splits that layout
 * apart again. The AES key is kept Base64-encoded in "app_settings_key" and is created on the
 * first secure call. If only that key file is cleared, a new key is made and earlier secure values
 * read back as the default.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's key-value settings. [put] writes at once (commit), [putByAsync] in the background
 * (apply). [securityPut]/[securityGet] keep the value AES-GCM encrypted, with a key made once per
 * install and kept in a separate preferences file.
 */
class SharedPreferencesManager(context: Context) {

    /**
     * Falls back to the given context only when applicationContext is null.
     */
    private val appContext: Context = context.applicationContext ?: context
    private val sp: SharedPreferences = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun get(key: String): String? = sp.getString(key, null)

    fun get(key: String, default: String): String = sp.getString(key, default) ?: default
    fun get(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)
    fun get(key: String, default: Int): Int = sp.getInt(key, default)
    fun get(key: String, default: Long): Long = sp.getLong(key, default)
    fun get(key: String, default: Float): Float = sp.getFloat(key, default)

    /**
     * commit writes on the calling thread and returns whether the write succeeded.
     */
    fun put(key: String, value: String) = sp.edit().putString(key, value).commit()
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).commit()
    fun put(key: String, value: Int) = sp.edit().putInt(key, value).commit()
    fun put(key: String, value: Long) = sp.edit().putLong(key, value).commit()
    fun put(key: String, value: Float) = sp.edit().putFloat(key, value).commit()

    fun putByAsync(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).commit()

    fun securityPut(key: String, value: String): Boolean {
        // A fresh random IV for each write, because reusing a GCM IV under the same key would leak
        // relations between values.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), GCMParameterSpec(TAG_BITS, iv))
        val sealed = iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return put(key, Base64.encodeToString(sealed, Base64.NO_WRAP))
    }

    /** The decrypted value; [default] when nothing is stored or the stored value cannot be read. */
    fun securityGet(key: String, default: String): String {
        val stored = sp.getString(key, null) ?: return default
        return try {
            val sealed = Base64.decode(stored, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(TAG_BITS, sealed, 0, IV_SIZE))
            // The bytes after the IV are the ciphertext plus the 16-byte tag. A changed value or a
            // different key fails the tag check and returns the default.
            String(cipher.doFinal(sealed, IV_SIZE, sealed.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            default
        }
    }

    private fun secretKey(): SecretKeySpec {
        val keySp = appContext.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
        val saved = keySp.getString(KEY_NAME, null)
        val raw = if (saved != null) {
            Base64.decode(saved, Base64.NO_WRAP)
        } else {
            ByteArray(KEY_SIZE).also {
                SecureRandom().nextBytes(it)
                // Committed at once, so the key is on disk before any value encrypted with it is
                // stored.
                keySp.edit().putString(KEY_NAME, Base64.encodeToString(it, Base64.NO_WRAP)).commit()
            }
        }
        return SecretKeySpec(raw, "AES")
    }

    companion object {
        const val SP_NAME = "app_settings"
        private const val KEY_SP_NAME = "app_settings_key"
        private const val KEY_NAME = "aes_key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val KEY_SIZE = 32
        private const val TAG_BITS = 128
    }
}

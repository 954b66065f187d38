package app.coroutines

import java.security.MessageDigest

@OptIn(ExperimentalStdlibApi::class)
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // The string is encoded as UTF-8, and the result is 32 lowercase hex characters.
    return md.digest(toByteArray()).toHexString()
}

/** The MD5 of [text], as [String.md5]. */
@JvmName("md5Of")
fun md5(text: String): String = text.md5()

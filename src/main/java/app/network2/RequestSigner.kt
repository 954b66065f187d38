package app.network2

import app.coroutines.HashUtils
import app.random.RandomUtils
import java.util.Base64
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

fun randomString(length: Int): String {
    val charPool = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..length)
        .map { charPool.random(RandomUtils.random) }
        .joinToString("")
}

/**
 * x-key is five random characters plus the Base64 timestamp. xc-tk is the MD5 of
 * "path&timestamp+last three digits&key". For a timestamp ending in 456, that part reads
 * "...456456".
 */
fun generateXKeyAndXcTk(url: String): Pair<String, String> {
    //准备好相关的数据
    val timestamp = System.currentTimeMillis() - AppConfigManager.diffTimeWithServer

    //先处理x-key
    val randomStr = randomString(5)
    val ts = timestamp.toString()
    val base64TimeStr = Base64.getEncoder().encodeToString(ts.toByteArray(Charsets.UTF_8))
    val xKey = randomStr + base64TimeStr

    //再处理xc-tk
    val secureKeyEncodedStr = "FKGCCZWVbZXx4NX05aCE2LXNedmpr".drop(5)
    val secureKeyStr = String(Base64.getDecoder().decode(secureKeyEncodedStr), Charsets.UTF_8).dropLast(3)
    val first3 = ts.takeLast(3)
    val stringToHash = "${url.extractPath()}&$timestamp$first3&$secureKeyStr"
    val md5Hash = HashUtils.md5(stringToHash)

    return Pair(xKey, md5Hash)
}

fun String.extractPath(): String {
    // 正規表達式：匹配協定和網域名稱後面的路徑部分
    val regex = Regex("""(?:https?://[^/]+)(/[^?]+)(?:\?.*)?""")
    return regex.find(this)?.groups?.get(1)?.value ?: this
}

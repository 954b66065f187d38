package app.coroutines

/** Hashes sent to the server in place of passwords and for request signatures. */
object HashUtils {
    /** MD5 of [text] (UTF-8) as 32 lowercase hex characters. */
    @JvmStatic
    fun md5(text: String): String = text.md5()

    /** The password hash sent at login: the same MD5 the other login and register paths send. */
    @JvmStatic
    fun hash(text: String): String = text.md5()
}

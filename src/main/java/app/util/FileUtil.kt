package app.util

import java.io.File

object FileUtil {

    /** The text of [file] (UTF-8); "" when it cannot be read. */
    fun readText(file: File): String = try {
        file.readText()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

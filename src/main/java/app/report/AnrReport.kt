package app.report

import com.facebook.internal.instrument.InstrumentData
import java.io.File

/**
 * One ANR report (the Facebook SDK's InstrumentData): made from a stall ([create]) and saved to
 * the report directory ([send]), or read back from its file ([fromFile]) for the upload. Its text
 * (toString) is the JSON that is uploaded.
 */
class AnrReport private constructor(private val data: InstrumentData) {

    /** A report read back holds a cause and a stack trace. */
    val isValid: Boolean get() = data.isValid

    /** Orders reports for the upload (the SDK's order: newest first). */
    fun compare(other: AnrReport): Int = data.compareTo(other.data)

    /** Saves the report file; the next start's upload sends it. */
    fun send() = data.save()

    /** Removes the report's file (after a successful upload). */
    fun delete() = data.clear()

    override fun toString(): String = data.toString()

    companion object {
        @JvmStatic
        fun create(cause: String?, state: String?): AnrReport = AnrReport(InstrumentData.Builder.build(cause, state))

        @JvmStatic
        fun fromFile(file: File): AnrReport = AnrReport(InstrumentData.Builder.load(file))
    }
}

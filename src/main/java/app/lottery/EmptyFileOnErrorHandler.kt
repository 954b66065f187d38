/*
 * Logs a flow error, then emits a File with an empty path instead.
 */
package app.lottery

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class EmptyFileOnErrorHandler {
    suspend fun invoke(collector: FlowCollector<File>, error: Throwable) {
        error.printStackTrace()
        collector.emit(File(""))
    }
}

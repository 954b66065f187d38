package app.event

/**
 * An event of the result-analysis page that GameAnalysisViewModel passes on to the page's other
 * fragments (resultFlow): which trend [type] to show, for which game code.
 */
data class AnalysisEvent(
    val type: String,
    val gameCode: String? = null,
)

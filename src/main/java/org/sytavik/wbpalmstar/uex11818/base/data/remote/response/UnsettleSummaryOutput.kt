package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the summary of unsettled bets: one row per game category, each with its
 * unsettled stake.
 */
class UnsettleSummaryOutput : ApiOutput<Any>() {
    var rows: List<Row>? = null

    class Row(
        var totalMoney: Double? = null,
    )
}

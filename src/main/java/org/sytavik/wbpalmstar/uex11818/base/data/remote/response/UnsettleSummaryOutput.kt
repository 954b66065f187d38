package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the summary of unsettled bets: one row per group, each with its unsettled
 * total (the menu adds them up); `t` stays untyped JSON.
 */
class UnsettleSummaryOutput : ApiOutput<Any>() {
    var rows: List<Row>? = null

    class Row {
        var totalMoney: Double? = null
    }
}

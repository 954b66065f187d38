package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with a page of chase (follow-number) plans (CHASE_LIST): the plans are the rows of [t].
 */
class ChaseRecordOutput : ApiOutput<ChaseRecordOutput.Data>() {

    class Data(
        var rows: List<RowsData>? = null,
        var total: Int? = null,
    )

    /**
     * One chase plan of the list: id opens its detail (CHASE_DETAIL) or cancels it (CHASE_CANCEL_ING);
     * status 0 is still chasing.
     */
    data class RowsData(
        var id: Int? = null,
        var gameName: String? = null,
        var orderNo: String? = null,
        var num: Int? = null,
        var totalMoney: Double? = null,
        var status: Int? = null,
    )
}

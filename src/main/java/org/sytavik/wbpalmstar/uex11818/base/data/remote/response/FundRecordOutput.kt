package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The answer of the money tab's record lists (bills, rewards, transfers): one page of records in rows, of total in all. */
class FundRecordOutput(var rows: List<Record>? = null, var total: Int? = null) : BaseResponseData() {

    /**
     * One record: when (epoch milliseconds), its kind (a tranType of [FundTypeOutput]), what it was, the
     * amount (below 0: taken off), the balance after it and, where it has one, its status (1 pending, 2 done, 3 failed).
     */
    data class Record(
        var addTime: Long? = null,
        var tranType: Int? = null,
        var remark: String? = null,
        var money: Double? = null,
        var balance: Double? = null,
        var status: Int? = null,
    )
}

/** The answer of USER_FUNDING_DETAIL_TYPE: the kinds of bill, each its code and name. */
class FundTypeOutput(var rows: List<Type>? = null) : BaseResponseData() {
    data class Type(var tranType: Int? = null, var tranName: String? = null)
}

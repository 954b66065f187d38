package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import java.io.Serializable

/**
 * The withdrawal check (USER_COMMISSION_DATA_LIST): the turnover rows and their totals, which
 * MoneyGetCommissionNewActivity gets through the intent.
 */
class UserCommissionListOutput : ApiOutput<UserCommissionListOutput.Data>() {
    data class Data(val checkList: List<CheckList>? = null, val totalCoding: String? = null, val totalDeduct: String? = null)

    /**
     * One row of the check: [type] 1 or 2 groups the rows (type 2 first); [isShowHeader] marks the first
     * row of a group, which shows the group's header.
     */
    data class CheckList(
        val type: Int,
        val title: String? = null,
        val codingAmount: Double? = null,
        val deductAmount: Double? = null,
    ) : Serializable {
        var isShowHeader: Boolean = false
    }
}

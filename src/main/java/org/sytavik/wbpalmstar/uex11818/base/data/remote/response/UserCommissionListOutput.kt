package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import java.io.Serializable

/** The withdrawal check's turnover list (MoneyGetCommissionNewActivity gets its rows through the intent). */
class UserCommissionListOutput {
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

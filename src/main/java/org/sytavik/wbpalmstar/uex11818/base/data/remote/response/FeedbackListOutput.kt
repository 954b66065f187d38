package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The answer of USER_FEEDBACK_LIST: one page of the user's feedback in rows, of total in all. */
class FeedbackListOutput(var rows: List<Feedback>? = null, var total: Int? = null) : BaseResponseData() {

    /** One feedback: its kind, what the user wrote and when (epoch milliseconds). */
    data class Feedback(
        var id: Long? = null,
        var type: Int? = null,
        var content: String? = null,
        var addDate: Long? = null,
    )
}

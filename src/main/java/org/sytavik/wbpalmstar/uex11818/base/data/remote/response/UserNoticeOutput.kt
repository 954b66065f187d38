package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import java.io.Serializable
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The answer of USER_NOTICE_LIST: one page of the user's messages in rows, of total in all. */
class UserNoticeOutput(var rows: List<Data>? = null, var total: Int? = null) : BaseResponseData() {

    /**
     * One message: its id (what USER_NOTICE_READ and the batch calls take), title, content, the
     * time it was added (epoch milliseconds) and whether it was read ("1"). Serializable, as the
     * list hands it to the read screen in an Intent extra.
     */
    data class Data(
        var id: Long? = null,
        var title: String? = null,
        var content: String? = null,
        var addDate: Long? = null,
        var readed: String? = null,
    ) : Serializable {
        val isRead: Boolean get() = readed == "1"
    }
}

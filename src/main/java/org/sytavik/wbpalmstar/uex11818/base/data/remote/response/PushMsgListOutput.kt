package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The pushed messages (announcements) of the user: each with its type tab (msgType 0-5), the order
 * it is shown in (sort), the time it was added (epoch milliseconds), title and text.
 */
class PushMsgListOutput : ApiOutput<List<PushMsgListOutput.Data>>() {
    data class Data(
        val id: Long? = null,
        val msgType: Int? = null,
        val sort: Int? = null,
        val addTime: Long? = null,
        val title: String? = null,
        val message: String? = null,
    )
}

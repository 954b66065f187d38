package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * Notices to pop up from a timeline poll; a null list means the poll failed with [error].
 */
class UserMsgEntity(
    val userNoticeList: List<TimelineOutput.UserNotice>? = null,
    val error: ErrorOutput = ErrorOutput(),
)

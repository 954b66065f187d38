package app.message.dialog

import java.util.Comparator
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

/** The message list's order: ascending by sort, a null sort first (as PushMsgDialog's SortComparator). */
class MessageListDialogComparator : Comparator<PushMsgListOutput.Data> {
    override fun compare(o1: PushMsgListOutput.Data, o2: PushMsgListOutput.Data): Int =
        compareValues(o1.sort, o2.sort)
}

/*
 * Orders push message entries by ascending sort through compareValues, which puts null values
 * first.
 */
package nav.view

import java.util.Comparator
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

    class SortComparator : Comparator<PushMsgListOutput.Data> {
        override fun compare(o1: PushMsgListOutput.Data, o2: PushMsgListOutput.Data): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

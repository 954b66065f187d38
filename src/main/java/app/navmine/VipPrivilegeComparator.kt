package app.navmine

import java.util.Comparator
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VipPrivilege

/**
 * Orders VIP privileges by their numeric VIP id.
 */
class VipPrivilegeComparator : Comparator<VipPrivilege> {
    override fun compare(o1: VipPrivilege, o2: VipPrivilege): Int {
        // Ascending by vipId converted to Long.
        return compareValues(o1.vipId.toLong(), o2.vipId.toLong())
    }
}

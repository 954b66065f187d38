package commonres

import org.sytavik.wbpalmstar.uex11818.base.R

/** The string ids shared by the account forms. */
object CommonStrings {
    @JvmField val get_code = R.string.get_code
}

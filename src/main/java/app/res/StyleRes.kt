package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The style resource ids, under the names the pages read. */
object StyleRes {
    @JvmField val bottomSheetDialogTheme = R.style.BottomSheetDialog
}

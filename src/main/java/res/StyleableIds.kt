package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The styleable attribute sets of the custom views. */
object StyleableIds {
    @JvmField val GameBetResultListView: IntArray = R.styleable.GameBetResultListView
    @JvmField val GameBetResultListView_fscK3XodiAdapterDividerGuidePercent =
        R.styleable.GameBetResultListView_fscK3XodiAdapterDividerGuidePercent
}

package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import app.binding.GalroLinBinding
import g.j_2
import pw.c_2
import pw.d_2
import y5.a_2

/** Creates the screen's binding for the captured activity. */
class RebateInfoFactory(
    private val activity: j_2,
    private val mode: d_2
) : (j_2) -> a_2 {
    /**
     * The argument is ignored; the binding always comes from the activity captured at
     * construction.
     */
    override fun invoke(p1: j_2) =
        c_2.d(activity, GalroLinBinding::class.java, mode)
}

package org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings

import android.os.Bundle
import android.widget.TextView
import base.ui.activity.BaseActivity

/**
 * 排行榜: the rankings page the menu opens for a logged-in account. The build has no rankings list
 * of its own yet, so the page shows its title only.
 */
class RankingsActivityNew : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = title })
    }
}

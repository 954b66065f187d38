package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.not_settle_up_yet

import android.os.Bundle
import android.view.View
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorFragment

/**
 * 未结算注单: the user's lottery bets not yet settled — the bet records page opened on its lottery
 * tab with the unsettled status, which loads them at once.
 */
class GameUnsettleUpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_unsettle_up)
        findViewById<View>(R.id.ivUnsettleBack).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.unsettleContainer, TaldaTorFragment.newInstance(TaldaTorFragment.BetStatus.Unsettled), TaldaTorFragment::class.java.simpleName)
                .commit()
        }
    }
}

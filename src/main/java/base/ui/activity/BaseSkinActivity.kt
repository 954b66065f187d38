package base.ui.activity

import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

/** [BaseActivity] that applies the current skin on every resume, so a skin change made elsewhere shows on return. */
abstract class BaseSkinActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        applySkinStyle(SystemSettingsManager.getSkinStyle())
    }
}

/*
 * Gives binding fragments a skin hook: on every resume, applySkin runs with the current skin
 * style, and any exception it throws is printed rather than rethrown.
 */
package app.base

import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import base.BaseBindingFragment

/**
 * 继承于 [BaseBindingFragment]，添加了皮肤切换的回调
 */
abstract class BaseSkinFragment<T : ViewBinding> : BaseBindingFragment<T>() {




    open fun applySkin(skinStyle: String = SystemSettingsManager.getSkinStyle()) {}

    override fun onResume() {
        super.onResume()
        try {
            applySkin()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

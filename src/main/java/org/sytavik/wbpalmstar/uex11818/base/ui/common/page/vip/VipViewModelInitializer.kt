/*
 * Builds a VipActivityBinding through BindingFactory.createForActivity, using the activity and
 * ViewBindingMode given to the constructor. The activity passed to invoke is not used.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.VipActivityBinding

class VipViewModelInitializer(
    private val owner: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> VipActivityBinding {
    override fun invoke(it: ComponentActivity): VipActivityBinding =
        BindingFactory.createForActivity(
            owner,
            VipActivityBinding::class.java,
            mode,
        )
}

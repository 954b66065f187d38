package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip

import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.VipActivityBinding

/**
 * Creates the VIP activity binding. invoke ignores its argument and uses the owner given to the
 * constructor.
 */
class VipViewModelInitializer(
    private val owner: ActivityOwner,
    private val mode: ViewBindingMode,
) : (ActivityOwner) -> VipActivityBinding {
    override fun invoke(it: ActivityOwner): VipActivityBinding =
        BindingFactory.createForActivity(
            owner,
            VipActivityBinding::class.java,
            mode,
        )
}

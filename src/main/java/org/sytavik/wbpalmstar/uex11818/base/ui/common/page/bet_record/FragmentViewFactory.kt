package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import databinding.BetRecordBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * This inflates BetRecordBinding for the captured fragment, using the given container,
 * attachToRoot and mode. The invoke argument is ignored.
 */
internal class FragmentViewFactory(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToRoot: Boolean,
    private val mode: ViewBindingMode
) : Function1<Fragment, ViewBinding> {
    override fun invoke(it: Fragment): ViewBinding {
        return BindingFactory.inflate(
            fragment,
            BetRecordBinding::class.java,
            container,
            attachToRoot,
            mode
        )
    }
}

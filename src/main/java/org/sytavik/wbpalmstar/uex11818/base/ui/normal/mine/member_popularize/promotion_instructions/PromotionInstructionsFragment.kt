/*
 * Fills the promotion instructions text from two configured money amounts and the app currency.
 * The hosting activity builds the fragment through create, which stores a DialogHelper before the
 * fragment is attached. onCreateView hands back the view-binding root, and onViewCreated writes
 * the formatted text into it. setSkin tints the two accent labels with a color chosen by skin
 * name.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentPromotionInstructionsBinding
import delegate.viewBindingOfParent
import app.password.DialogHelper
import app.coroutines.setTextColorByName
import app.base.BaseFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.NumberUtils
import util.getFriendlyAmount
import viewbinding.ViewBindingMode

class PromotionInstructionsFragment : BaseFragment() {

    private val binding by viewBindingOfParent<FragmentPromotionInstructionsBinding>(ViewBindingMode.INFLATE)

    /**
     * Only create assigns this; a fragment built by its no-argument constructor keeps null.
     */
    private var repository: DialogHelper? = null

    companion object {

        fun create(repository: DialogHelper): PromotionInstructionsFragment {
            return PromotionInstructionsFragment().apply {
                this.repository = repository
            }
        }

    }

    /* -- rendering ------------------------------------------------------------------------------------------------ */

    override fun setSkin(skinStyle: String) {
        super.setSkin(skinStyle)
        binding.memberPopularizeEarnReturn.run {
            // The color name keeps skinStyle's case as given, e.g. "Blue" gives "skinAccentBlue",
            // unlike the toolbar drawable names, which are lowercased.
            setTextColorByName("skinAccent$skinStyle")
        }
        binding.memberPopularizeOpenAccount.run {
            setTextColorByName("skinAccent$skinStyle")
        }
    }

    /* -- lifecycle ------------------------------------------------------------------------------------------------ */
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each amount starts as a fixed base (100000 or 2000), goes through
        // AppConfigManager.getCurrentMoneyMagnification, is floor-formatted by
        // NumberUtils.formatFloorValue, and then is made display-ready by getFriendlyAmount.
        val largeAmount = NumberUtils.formatFloorValue(AppConfigManager.getCurrentMoneyMagnification(100000)).getFriendlyAmount()
        val smallAmount = NumberUtils.formatFloorValue(AppConfigManager.getCurrentMoneyMagnification(2000)).getFriendlyAmount()
        // The argument order must match the string's placeholders: large amount, currency, small
        // amount, currency, with getCurrency read once for each.
        binding.instructionsContent.text = getString(
            R.string.promotion_instructions_content,
            largeAmount,
            AppConfigManager.getCurrency(),
            smallAmount,
            AppConfigManager.getCurrency()
        )
    }


}

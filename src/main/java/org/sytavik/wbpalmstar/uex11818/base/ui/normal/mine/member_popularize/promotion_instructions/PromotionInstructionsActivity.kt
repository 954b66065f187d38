/*
 * Shows the promotion instructions screen as a title bar over one fragment placed in
 * fragmentContainer. onCreate attaches the inflated layout, sets up the title bar, then puts a new
 * PromotionInstructionsFragment into the container. The activity gives the fragment its own
 * DialogHelper instance, so both hold the same object. setSkin only swaps the toolbar background
 * by skin name.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import base.ui.activity.BaseActivity
import databinding.ActivityPromotionInstructionsBinding
import delegate.viewBinding
import app.password.DialogHelper
import app.coroutines.setBackgroundDrawableByName
import org.sytavik.wbpalmstar.uex11818.base.R
import viewbinding.ViewBindingMode
import java.util.Locale

class PromotionInstructionsActivity : BaseActivity() {

    private val binding by viewBinding<ActivityPromotionInstructionsBinding>(ViewBindingMode.INFLATE)

    /**
     * Passed as-is to PromotionInstructionsFragment.create, so the fragment holds this same
     * instance.
     */
    private val disposables = DialogHelper()
    private var instructionsFragment: PromotionInstructionsFragment? = null

    /* -- rendering ------------------------------------------------------------------------------------------------ */

    private fun showInstructionsFragment() {
        // A new fragment is built on every call, and replace drops whatever fragment the container
        // already held.
        instructionsFragment = PromotionInstructionsFragment.create(disposables)
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, instructionsFragment!!)
            .commit()
    }

    private fun initToolbar() {
        binding.titleBar.title.text = resources.getString(R.string.promotion_instructions)
        binding.titleBar.back.setOnClickListener { finish() }
        // Hidden here because this screen attaches no listener to the right button.
        binding.titleBar.rightButton.visibility = View.GONE
    }

    override fun setSkin(skinStyle: String) {
        super.setSkin(skinStyle)
        binding.titleBar.toolBar.run {
            // The drawable name comes from the lowercased skin, e.g. "Blue" becomes
            // "skin_bar_blue"; Locale.ROOT keeps the lowercasing the same under any device locale.
            setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase(Locale.ROOT)}")
        }
    }

    /* -- lifecycle ------------------------------------------------------------------------------------------------ */
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before showInstructionsFragment so the container view id is in the activity's
        // hierarchy when the transaction runs.
        setContentView(binding.root)
        initToolbar()
        showInstructionsFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item runs the normal back handling, and super still gets the item and
        // decides the return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Shows a feedback menu whose buttons either leave the screen or start other activities. Two
 * submit buttons open the submit activity with a feedback type of 3 or 4 in the "feedback_type"
 * extra, and the history button opens the history list. The binding is inflated lazily through
 * FeedbackScopeProvider, and applySkin recolours the toolbar and three accent texts from resources
 * named after the skin style.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundDrawableByName
import app.util.UrlOpener
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.feedback._history.FeedbackHistoryActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.feedback._submit.FeedbackSubmitActivity
import delegate.ViewBindingLazy
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityFeedbackBinding

class FeedbackActivity : BaseActivity() {

    /**
     * ViewBindingLazy inflates the layout on first access rather than at construction, and
     * onCreate's setContentView uses that same instance.
     */
    val binding: ActivityFeedbackBinding by ViewBindingLazy(
        bindingFactory = FeedbackScopeProvider(this, ViewBindingMode.INFLATE)::provide
    )

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
        // Only the drawable name lowercases the style: style "Blue" looks up "skin_bar_blue" but
        // "skinAccentBlue". A missing colour falls back to 0, which as a colour int is fully
        // transparent, so all three accent texts would become invisible.
        val textColor = getColorOrNull(this, "skinAccent$skinStyle") ?: 0
        binding.primaryAccentText.setTextColor(textColor)
        binding.secondaryAccentText.setTextColor(textColor)
        binding.tertiaryAccentText.setTextColor(textColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindFooterListeners()
        bindHeaderListeners()
    }

    private fun bindHeaderListeners() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.submitType3Button.setOnClickListener { onSubmitType3Clicked(it) }
        binding.submitType4Button.setOnClickListener { onSubmitType4Clicked(it) }
    }

    private fun bindFooterListeners() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.historyButton.setOnClickListener { onHistoryClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        UrlOpener.close(this)
    }

    private fun onSubmitType3Clicked(view: View) {
        val intent = Intent(this, FeedbackSubmitActivity::class.java)
        // The submit screen gets the type as an Int extra, and the only values sent from here are
        // 3 and 4.
        intent.putExtra("feedback_type", 3)
        startActivity(intent)
    }

    private fun onSubmitType4Clicked(view: View) {
        val intent = Intent(this, FeedbackSubmitActivity::class.java)
        intent.putExtra("feedback_type", 4)
        startActivity(intent)
    }

    private fun onBackClicked(view: View) {
        // Uses the normal back handling, so this button behaves like the system back key.
        onBackPressed()
    }

    private fun onHistoryClicked(view: View) {
        startActivity(Intent(this, FeedbackHistoryActivity::class.java))
    }

    companion object
}

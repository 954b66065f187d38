/*
 * Builds the ActivityFeedbackBinding for the constructor's activity through BindingFactory in the
 * given mode. FeedbackActivity passes provide to ViewBindingLazy with INFLATE mode.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.feedback

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityFeedbackBinding

class FeedbackScopeProvider(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode
) {
    fun provide(owner: ComponentActivity): ViewBinding {
        return BindingFactory.create(activity, ActivityFeedbackBinding::class.java, mode)
    }
}

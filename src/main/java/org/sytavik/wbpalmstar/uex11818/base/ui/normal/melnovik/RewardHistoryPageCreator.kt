/*
 * Supplies a RewardHistoryPage view binding as a function of an activity, though the activity
 * passed to invoke is not used: the stored activity, the binding class and the stored binding mode
 * go to BindingFactory.inflateForActivity.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.RewardHistoryPage

import androidx.activity.ComponentActivity

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

internal class RewardHistoryPageCreator(
    private val activity: ComponentActivity,
    private val bindingMode: ViewBindingMode
) : (ComponentActivity) -> ViewBinding {
    override fun invoke(ignored: ComponentActivity): ViewBinding {
        return BindingFactory.inflateForActivity(
            activity,
            RewardHistoryPage::class.java,
            bindingMode
        )
    }
}

/*
 * Shows a full-screen, dimmed guide dialog whose close button cancels it and whose tip and cloud
 * views depend on the app language. setupDialogWindow configures the window first and then calls
 * initViews. onStart later stretches the window to fill the screen.
 */
package agent.ui

import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.registry.ThemeManager
import app.util.display.sp2px
import app.util.hiddenView
import app.util.showView
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import app.coroutines.setMargins
import app.binding.DialogAgentOverviewGuideBinding

class AgentOverviewGuideDialog : BaseBindingDialogFragment<DialogAgentOverviewGuideBinding>() {
    override val binding: DialogAgentOverviewGuideBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, DialogAgentOverviewGuideBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun DialogAgentOverviewGuideBinding.setupDialogWindow() {
        dialog?.window?.apply {
            setDimAmount(0.6f)
            // Keeps the soft keyboard from opening when the dialog appears.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        initViews()
    }

    fun DialogAgentOverviewGuideBinding.initViews() {
        // Scaled spacing for the root and rule text, scaled height for the close button
        root.setMargins(0, 47.sp2px(), 0, 47.sp2px())
        tvCommissionRule.setMargins(0, 20.sp2px(), 0, 0)
        tvClose.setHeight(44.sp2px())
        tvClose.setOnClickListener {
            dialog?.cancel()
        }

        // Language-specific tip visibility
        val lang = ThemeManager.getLanguage()

        // Languages other than "vi" and "ph" leave the tip and cloud views as the layout declares
        // them.
        if (lang == "vi"){
            binding.lutcTip.hiddenView()
        }else if (lang == "ph"){
            binding.lutcTip.hiddenView()
            binding.ivCloud.showView()
        }
    }

    /**
     * The layout is set here, after super.onStart has shown the dialog, so the window takes full
     * width and height rather than its default wrapping size.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}

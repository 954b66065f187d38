/*
 * Shows a dialog that lists the maximum reward text for each entry of the current play. The
 * activity-scoped view model supplies the play. A coroutine reads the reward list off the main
 * thread, then switches to the main thread for each entry to add one centred, bold row to
 * rewardContainer. Blank entries fall back to a string looked up from the matching play category.
 * onStart stretches the window to full screen with a 0.6 dim, and closeButton dismisses it.
 */
package app.bet.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.DispatcherHolder
import app.coroutines.getStringOrNull
import org.sytavik.wbpalmstar.uex11818.viewModel.LiveGameViewModel
import app.res.ColorResources
import app.util.DensityHelper
import base.BaseBindingDialogFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.DialogLiveMaxRewardBinding
import delegate.ViewBindingProperty
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 最大奖励金额弹窗
 */
class LiveMaxRewardDialog : BaseBindingDialogFragment<DialogLiveMaxRewardBinding>() {
    /**
     * Obtained from requireActivity(), so this dialog shares one view model instance with its host
     * activity.
     */
    private val liveGameViewModel: LiveGameViewModel by ViewBindingProperty { _: Fragment ->
        ViewModelProvider(requireActivity())[LiveGameViewModel::class.java]
    }

    override val binding: DialogLiveMaxRewardBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.bind(
            this,
            DialogLiveMaxRewardBinding::class.java,
            null,
            false,
            ViewBindingMode.INFLATE
        )
    }

    override fun DialogLiveMaxRewardBinding.setupViews() {
        // Because outside touches do not cancel, the close button below is the dialog's own way to
        // dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Read once before launching; if it is null, the coroutine returns without adding any
        // rows.
        val currentPlay = liveGameViewModel.getCurrentPlay()

        // The list is built on Dispatchers.Default, and views are changed only inside the Main
        // withContext below; lifecycleScope ties the coroutine to this dialog's lifecycle.
        lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.handler()) {
            val displayMaxRewardFormatList =
                currentPlay?.getDisplayMaxRewardFormatList() ?: return@launch
            // Each element adds one TextView, in list order; only the pair's second value is
            // shown.
            displayMaxRewardFormatList.forEach {
                // 切换布局线程
                withContext(Dispatchers.Main + DispatcherHolder.handler()) {
                    // 动态添加文本
                    val textView = TextView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(0, DensityHelper.dpToPx(4), 0, 0)
                        }
                        gravity = Gravity.CENTER // 设置居中
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        setTextColor(ContextCompat.getColor(context, ColorResources.rewardText))
                        setTypeface(typeface, Typeface.BOLD)
                        // 文案为空时使用当前玩法分类对应的文案
                        text = it.second.ifBlank {
                            val id = liveGameViewModel.getGameConfig()?.playCates?.firstOrNull {
                                it.uniqueId == liveGameViewModel.getCurrentPlayCateUniqueId()
                            }?.uniqueId
                            requireContext().getStringOrNull(id).orEmpty()
                        }
                    }
                    rewardContainer.addView(textView)
                }
            }
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is sized in onStart, so the transparent background set in setupViews
        // spans the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setDimAmount(0.6f)
    }
}

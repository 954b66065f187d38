package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.binding.DialogReturnLevelAmountBinding
import app.coroutines.load
import base.BaseBindingDialogFragment
import delegate.ViewBindingProperty
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * The return event's start-up dialog: the level-up art telling a returning user that the return
 * event is on. A tap anywhere closes it; [setOnDismissAction] runs on every way it closes.
 */
class ReturnEventAmountDialog : BaseBindingDialogFragment<DialogReturnLevelAmountBinding>() {

    override val binding: DialogReturnLevelAmountBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogReturnLevelAmountBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private var onDismissAction: () -> Unit = {}

    fun setOnDismissAction(action: () -> Unit) {
        onDismissAction = action
    }

    override fun DialogReturnLevelAmountBinding.setupDialogWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun DialogReturnLevelAmountBinding.bindLayout() {
        ivLevelUpBg.load(OnlineResourceManager.staticReturnEvent("iv_level_up_bg"))
        tvTitle.setTextColor(Color.WHITE)
        // No ranking is known before the return-event page loads, so only the art and title show.
        tvRanking.visibility = View.GONE
        ivArrow.visibility = View.GONE
        root.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction.invoke()
    }
}

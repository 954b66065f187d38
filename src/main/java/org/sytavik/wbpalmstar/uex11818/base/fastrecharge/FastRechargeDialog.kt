package org.sytavik.wbpalmstar.uex11818.base.fastrecharge

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.ActivityUtil
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The home page's quick deposit: offers the deposit page for the quick deposit configuration the
 * floating button was set up with (kept in the arguments). NavHomeFragmentC refreshes it while it shows.
 */
class FastRechargeDialog() : DialogFragment() {

    constructor(easyPayOutput: EasyPayOutput) : this() {
        arguments = bundleOf(KEY_EASY_PAY to easyPayOutput)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.fast_recharge_title)
            .setMessage(R.string.fast_recharge_message)
            .setPositiveButton(R.string.fast_recharge_go) { _, _ -> ActivityUtil.openRecharge(context) }
            .setNegativeButton(R.string.cancel, null)
            .create()

    /** The configuration the server sent last. */
    fun refresh(output: EasyPayOutput) {
        requireArguments().putSerializable(KEY_EASY_PAY, output)
    }

    private companion object {
        const val KEY_EASY_PAY = "easy_pay_output"
    }
}

package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import databinding.ActivityPointsMallOrderConfirmationBinding

/**
 * Shows a receiver field's clear icon while the field holds text and hides it when the field is
 * empty. Errors are left alone: they are re-evaluated on focus loss or submit.
 */
abstract class ClearIconWatcher(
    private val clearIcon: ImageView,
    private val activity: MelnoVikOrderConfirmationActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (activity.isFinishing) return
        clearIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

class ReceiveNameWatcher(binding: ActivityPointsMallOrderConfirmationBinding, activity: MelnoVikOrderConfirmationActivity) :
    ClearIconWatcher(binding.ivReceiveNameClear, activity)

class PhoneNumberWatcher(binding: ActivityPointsMallOrderConfirmationBinding, activity: MelnoVikOrderConfirmationActivity) :
    ClearIconWatcher(binding.ivPhoneNumberClear, activity)

class ReceiveAddressWatcher(binding: ActivityPointsMallOrderConfirmationBinding, activity: MelnoVikOrderConfirmationActivity) :
    ClearIconWatcher(binding.ivReceiveAddressClear, activity)

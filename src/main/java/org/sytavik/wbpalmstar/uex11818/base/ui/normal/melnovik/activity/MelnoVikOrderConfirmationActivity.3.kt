package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.registry.AppContextHolder
import base.ui.activity.BaseActivity
import extensions.collect
import app.coroutines.getColorOrNull
import melnovik.result.MelnoVikResultDialog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PointMallInfoSP
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import util.dpToPx

// Submits the order, restores the saved receiver details into the form,
// and draws the card background.
class MelnoVikOrderConfirmationActivity : BaseActivity() {

    companion object {

        private const val CARD_RADIUS_DP = 8
        private const val CARD_STROKE_WIDTH_DP = 1
        private const val CARD_WHITE_LIGHT1: String = "points_mall_card_white_lv_1"
        private const val CARD_SIDE1 = "points_mall_side_1_color"
        private const val CARD_DIVIDE_IN_PH = "ph_all_item_divider"
    }

    fun submitOrder() {

        viewModel.submitResult().collect(
            activity = this,
        ) {
            // Only Success and Error are handled; any other result leaves the screen unchanged.
            if (it is RepoApiResult.Success) {
                val sp = PointMallInfoSP()
                // With the switch off, the saved details are overwritten with empty strings, so
                // the next restore leaves the form blank and the switch off.
                if (hasReceiverName) {
                    sp.saveReceiveName(binding.etReceiveName.text.toString())
                    sp.saveReceivePhone(binding.etPhoneNumber.text.toString())
                    sp.saveReceiveAddress(binding.etReceiveAddress.text.toString())
                } else {
                    sp.saveReceiveName("")
                    sp.saveReceivePhone("")
                    sp.saveReceiveAddress("")
                }
                MelnoVikResultDialog.newInstance(true).show(supportFragmentManager, null)
            } else if (it is RepoApiResult.Error) {
                MelnoVikResultDialog.newInstance(false, it.error.msg)
                    .show(supportFragmentManager, null)
            }
        }

    }

    /**
     * Set in restoreReceiveInfo from the saved name alone; a saved phone or address does not turn
     * it on.
     */
    var hasReceiverName: Boolean = false

    /**
     * 回填接收人信息
     */
    fun restoreReceiveInfo() {
        val sp = PointMallInfoSP()

        val receiveName = sp.getReceiveName()
        val receivePhone = sp.getReceivePhone()
        val receiveAddress = sp.getReceiveAddress()

        // Set before refreshSwitchStyle so the switch is drawn with the restored state.
        hasReceiverName = receiveName.isNotEmpty()
        refreshSwitchStyle()

        binding.apply {
            // An empty saved value leaves its field and clear icon as they already are.
            if (receiveName.isNotEmpty()) {
                etReceiveName.setText(receiveName)
                ivReceiveNameClear.visibility = View.VISIBLE
            }

            if (receivePhone.isNotEmpty()) {
                etPhoneNumber.setText(receivePhone)
                ivPhoneNumberClear.visibility = View.VISIBLE
            }

            if (receiveAddress.isNotEmpty()) {
                etReceiveAddress.setText(receiveAddress)
                ivReceiveAddressClear.visibility = View.VISIBLE
            }
        }
    }

    fun updateCardBackground(view: View, isError: Boolean) {
        // The error state keeps the same fill as the normal state for the current skin; only the
        // stroke changes to red.
        if (isError) {
            // 错误状态：红色描边
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = CARD_RADIUS_DP.dpToPx()
                setStroke(
                    CARD_STROKE_WIDTH_DP.dpToPx(), Color.parseColor("#FF5050")
                )
                setColor(
                    if (AppContextHolder.currentSkin() == "ph") {
                        view.context.getColorOrNull(
                            addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))
                        ) ?: 0
                    } else {
                        // A colour name that does not resolve falls back to 0, which is fully
                        // transparent.
                        view.context.getColorOrNull(CARD_WHITE_LIGHT1) ?: 0
                    })
            }
            view.background = drawable
        } else {
            // 正常状态
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = CARD_RADIUS_DP.dpToPx()

                // Only the "ph" skin builds its colour names with the appearance and skin
                // suffixes; other skins use the fixed names from the companion object.
                if (AppContextHolder.currentSkin() == "ph") {
                    setStroke(
                        CARD_STROKE_WIDTH_DP.dpToPx(),
                        view.context.getColorOrNull(addAppearanceSuffix(CARD_DIVIDE_IN_PH)) ?: 0
                    )
                    setColor(
                        view.context.getColorOrNull(
                            addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))
                        ) ?: 0
                    )
                } else {
                    setStroke(
                        CARD_STROKE_WIDTH_DP.dpToPx(),
                        view.context.getColorOrNull(CARD_SIDE1) ?: 0
                    )
                    setColor(
                        view.context.getColorOrNull(CARD_WHITE_LIGHT1) ?: 0
                    )
                }
            }
            view.background = drawable
        }
    }
}

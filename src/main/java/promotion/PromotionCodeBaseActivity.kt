/*
 * Base for promotion-code screens: subclasses supply the code input, result view and prize
 * display, and this class wires them to PromotionCodeViewModel. onCreate starts collecting two
 * flows, the view model's code state and its redeem result. Both flows turn the loading indicator
 * on and off and show errors as alerts. The paste and submit extension helpers let a subclass
 * attach click handlers that first track the click, then fill the input from the clipboard or send
 * its text to checkRedeem.
 */
package promotion

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.coroutines.collectIn
import res.StringRes
import app.util.getClipboardText
import app.util.setTrack
import base.ui.activity.BaseActivity3
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm.PromotionCodeState
import promotion.code.PromotionCodeViewModel

abstract class PromotionCodeBaseActivity: BaseActivity3() {
    abstract val codeInput: EditText
    abstract val resultView: TextView
    abstract fun showRedeemResult(prize: String)
    val viewModel by injectAppViewModel<PromotionCodeViewModel>()
    private fun observeState() {
        viewModel.stateFlow.collectIn(this) { state ->
            when (state) {
                is PromotionCodeState.Loading -> {
                    setLoading(true)
                }
                is PromotionCodeState.Error -> {
                    setLoading(false)
                    showAlert(getString(StringRes.alertTitle), state.message)
                }
                is PromotionCodeState.Success -> {
                    setLoading(false)
                    resultView.text = state.text
                }
            }
        }

        viewModel.redeemFlow.collectIn(this) { state ->
            when (state) {
                is RepoApiResult.Loading -> setLoading(true)

                is RepoApiResult.Error -> {
                    setLoading(false)
                    showAlert(getString(StringRes.alertTitle), state.error.msg)
                }

                is RepoApiResult.Success -> {
                    setLoading(false)
                    val result = state.data
                    // A Success result can still carry a failed payload. Only isSuccess true shows
                    // the prize, with a missing total shown as 0.0; otherwise the payload's
                    // message is shown as an alert.
                    if (result?.isSuccess == true) {
                        val prize = result.t?.prizeTotal ?: 0.0
                        showRedeemResult(prize.toString())
                    } else {
                        showAlert(getString(StringRes.alertTitle), result?.message)
                    }
                    // The input is cleared after every Success, whether the redemption passed or
                    // failed.
                    codeInput.setText("")
                }
            }
        }
    }

    private fun onPasteClicked(view: View) {
        view.setTrack()
        codeInput.setText(getClipboardText(this))
    }

    private fun onSubmitClicked(view: View) {
        view.setTrack()
        viewModel.checkRedeem(codeInput.text.toString())
    }

    fun TextView.setPasteListener() {
        setOnClickListener { onPasteClicked(it) }
    }

    fun View.setSubmitListener() {
        setOnClickListener { onSubmitClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
    }

}

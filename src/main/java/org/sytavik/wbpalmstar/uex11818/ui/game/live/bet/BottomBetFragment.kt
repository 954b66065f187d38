package org.sytavik.wbpalmstar.uex11818.ui.game.live.bet

import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentGameVietnamClassicBetBottomBinding

/**
 * 底部下注基类 Fragment
 *
 * 监听投注倍数输入框，负责投注输入校验与下注金额文本的刷新。
 */
abstract class BottomBetFragment : BaseFragment<FragmentGameVietnamClassicBetBottomBinding>(), TextWatcher {

    companion object {
        /**
         * Nine digits, so the largest allowed multiple fits exactly in MAX_INPUT_LENGTH
         * characters.
         */
        private const val MAX_BET_MULTIPLE = 999999999
        private const val MAX_INPUT_LENGTH = 9
    }

    /**
     * 当前投注倍数
     */
    protected abstract val betMultiple: Int

    /**
     * 格式化投注倍数文本
     */
    protected abstract fun formatBetMultipleOf(value: String): CharSequence

    /**
     * 刷新下注金额
     */
    protected abstract suspend fun updateBetAmounts(binding: FragmentGameVietnamClassicBetBottomBinding)

    /**
     * 下注投注金额输入检查：超出范围或强制时在主线程重写输入框并修正光标，之后刷新下注金额
     */
    protected suspend fun FragmentGameVietnamClassicBetBottomBinding.betInputCheck(
        currentValue: Int,
        plusOrMinus: Boolean,
        setEmpty: Boolean = false
    ) {
        withContext(Dispatchers.Default) {
            val editText = etBetMultiple
            var newValue = betMultiple + currentValue
            // The field is rewritten only when forced, when the sum passes the maximum, or when
            // more than nine characters were typed. Otherwise only the amounts are refreshed.
            if (plusOrMinus || newValue > MAX_BET_MULTIPLE || editText.text.length > MAX_INPUT_LENGTH) {
                withContext(Dispatchers.Main) {
                    // 改写文本期间暂停监听，避免递归触发
                    editText.removeTextChangedListener(this@BottomBetFragment)
                    // Clamp to 0..999999999. For example, 999999990 + 20 becomes 999999999, and a
                    // negative sum becomes 0.
                    newValue = newValue.coerceIn(0, MAX_BET_MULTIPLE)
                    val length = editText.text.length
                    var selectionStart = editText.selectionStart
                    val valueText = newValue.toString()
                    if (setEmpty) {
                        editText.setText("")
                    } else {
                        editText.setText(formatBetMultipleOf(valueText))
                    }
                    // Stores the text read back from the field, so it is the formatted value, or
                    // empty when setEmpty is set.
                    SystemSettingsManager.setBetMultiple(etBetMultiple.text.toString())
                    if (!editText.text.isNullOrBlank()) {
                        // When the digit count changes, the cursor moves back one after a trim of
                        // over-long input, and forward one otherwise.
                        if (valueText.length != length) {
                            if (length > MAX_INPUT_LENGTH) {
                                selectionStart--
                            } else {
                                selectionStart++
                            }
                        }
                    } else {
                        selectionStart = 0
                    }
                    // The cursor is kept within 0..MAX_INPUT_LENGTH.
                    editText.setSelection(selectionStart.coerceIn(0, MAX_INPUT_LENGTH))
                    editText.addTextChangedListener(this@BottomBetFragment)
                }
            }
            // This runs on Dispatchers.Default whether or not the field was rewritten.
            updateBetAmounts(this@betInputCheck)
        }
    }

    /**
     * 文本框添加复杂 Span
     */
    protected suspend fun FragmentGameVietnamClassicBetBottomBinding.setSpannableText(
        spannableBuilder: SpannableStringBuilder
    ) {
        withContext(Dispatchers.Main) {
            tvBetInfo.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
        }
    }
}

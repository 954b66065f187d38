/*
 * Keeps the selected tab bold and the others normal. On each selection change the tab text is
 * rebuilt as a new SpannableString with a single style span. Reselection changes nothing.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

/**
 * 标签选中监听器，用于处理标签选中时的样式变化
 */
class AgentTabStyleListener : TabLayout.OnTabSelectedListener {

    /**
     * 标签选中时被调用
     * @param tab 被选中的标签
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without text are left untouched.
        val text = tab.text ?: return
        // toString drops any earlier spans, so the new span is the only style. Leading and
        // trailing whitespace is removed from the displayed text for good.
        val cleanText = text.toString().trim() // 去除换行符/空格
        val spannable = SpannableString(cleanText)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            cleanText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tab.text = spannable // 设置精确到目标文本的加粗
    }

    /**
     * 标签取消选中时被调用
     * @param tab 被取消选中的标签
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val text = tab.text ?: return
        val cleanText = text.toString().trim()
        val spannable = SpannableString(cleanText)
        // The NORMAL span mainly keeps the text a Spannable, because removing the bold comes from
        // rebuilding the text from the plain string.
        spannable.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            cleanText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tab.text = spannable // 取消当前选中标签的加粗
    }

    /**
     * 再次选中已选中的标签时被调用
     * @param tab 被再次选中的标签
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // 一般不需要处理
    }
}

package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.feedback._submit

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.ext.setContentUnderTitleBar
import app.lottery.repoCall
import app.net.ApiClient
import app.promotion.remote.FeedbackApi
import base.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * 提交反馈: the text of one feedback of the kind the feedback page passed as "feedback_type"; it is
 * sent to the server and the page closes once it is accepted.
 */
class FeedbackSubmitActivity : BaseActivity() {

    private val feedbackApi by lazy { ApiClient.instance.create(FeedbackApi::class.java) }

    private lateinit var contentInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("feedback_type", 0)
        val pad = (16 * resources.displayMetrics.density).toInt()
        contentInput = EditText(this).apply {
            setHint(R.string.feedback_content_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            gravity = Gravity.TOP or Gravity.START
            minLines = 6
        }
        val submit = Button(this).apply {
            setText(R.string.feedback_submit)
            setOnClickListener { submit(type) }
        }
        title = getString(if (type == 4) R.string.feedback_type_4 else R.string.feedback_type_3)
        setContentUnderTitleBar(title, LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(contentInput)
            addView(submit)
        })
    }

    private fun submit(type: Int) {
        val content = contentInput.text.toString().trim()
        if (content.isEmpty()) {
            showToast(getString(R.string.feedback_content_hint))
            return
        }
        lifecycleScope.launch {
            setLoading(true)
            val result = repoCall { feedbackApi.sendFeedback(mapOf("type" to type, "content" to content)) }
            setLoading(false)
            when (result) {
                is RepoApiResult.Success -> {
                    showToast(getString(R.string.feedback_submitted))
                    finish()
                }
                is RepoApiResult.Error -> showError(result.error)
                RepoApiResult.Loading -> Unit
            }
        }
    }
}

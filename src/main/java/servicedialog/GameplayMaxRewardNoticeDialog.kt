package servicedialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import java.text.DateFormat
import java.util.Date
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/**
 * Tells the user that a gameplay reached its maximum reward, with the time the notice closes
 * ([TimelineOutput.MaxRewardNotice.closeTime], epoch milliseconds). The confirm button closes it;
 * DialogManager keeps the notice queued until its caller pops it.
 */
class GameplayMaxRewardNoticeDialog(
    context: Context,
    private val notice: TimelineOutput.MaxRewardNotice,
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gameplay_max_reward_notice)
        val closeAt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            .format(Date(notice.closeTime))
        findViewById<TextView>(R.id.tvMaxRewardNoticeContent)?.text =
            context.getString(R.string.gameplay_max_reward_notice_content, closeAt)
        findViewById<Button>(R.id.btnMaxRewardNoticeConfirm)?.setOnClickListener { dismiss() }
    }
}

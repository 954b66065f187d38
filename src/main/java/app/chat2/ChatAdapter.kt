/*
 * Keeps a queue of win notices shown in a RecyclerView and takes them off the front over time.
 * addMessage appends a notice and calls updateRemoval, which runs a 600 ms removal task while more
 * than one notice waits and a 5 s task once one is left. Each task hands its work to the main
 * looper and checks its flag and task identity there, so a cancelled or replaced task does
 * nothing. The listener hears when the list fills or empties and when a notice is dismissed while
 * others wait. stopTimer must be the last call, since a cancelled Timer takes no new tasks.
 */
package app.chat2

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import res.LayoutIds
import res.StringRes
import res.ViewIds
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatWinInfo
import app.util.parseAndFormat

class ChatAdapter : RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {
    /**
     * Notices in arrival order; index 0 is the oldest and the only one the timers remove.
     */
    private var messages: MutableList<ChatWinInfo> = ArrayList()
    /**
     * One Timer thread runs both removal tasks; each start makes a new TimerTask, because a
     * TimerTask can be scheduled only once.
     */
    private val timer = Timer()
    var listener: ChatListener? = null

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById(ViewIds.chatWinLabel)
        val nameView: TextView = itemView.findViewById(ViewIds.chatWinNickName)
        val gameView: TextView = itemView.findViewById(ViewIds.chatWinGame)
        val rewardView: TextView = itemView.findViewById(ViewIds.chatWinReward)
    }


    interface ChatListener {
        fun onEmptyStateChanged(isEmpty: Boolean)
        fun onMessageDismissed()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(LayoutIds.itemChatWin, viewGroup, false)
        return MessageViewHolder(view)
    }



    override fun getItemCount(): Int = messages.size

    /**
     * Any exception while filling the row is printed and the row is left part filled. The game
     * name is found by comparing each game's id as a string with gameId; with no match the
     * template prints "null".
     */
    fun bindMessage(viewHolder: MessageViewHolder, position: Int) {
        try {
            viewHolder.labelView.text = viewHolder.itemView.context.getString(StringRes.chatWinTitle)

            viewHolder.nameView.text = " "+messages[position].nickName+" "


            viewHolder.gameView.text = androidx.core.text.HtmlCompat.fromHtml(
                "<font color=#ffffff>${viewHolder.itemView.context.getString(StringRes.chatWinGameLabel)} </font> <font color=#65f065>${
                    GameConfigManager.navGameInfoData?.games?.find { it.id.toString() == messages[position].gameId }?.name
                }</font>",
                0,
            )

            viewHolder.rewardView.text = androidx.core.text.HtmlCompat.fromHtml(
                "<font color=#ffffff>${viewHolder.itemView.context.getString(StringRes.chatWinRewardLabel)} </font> <font color=#fff60c>${
                    messages[position].rewardRebate?.parseAndFormat()
                }</font> <font color=#ffffff> ${AppConfigManager.getCurrency()}</font>",
                0,
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
       bindMessage(holder,position)
    }

    /**
     * The listener gets false on every add, not only on the first, because the list is never empty
     * after an add.
     */
    fun addMessage(data: ChatWinInfo) {
        messages.add(data)
        if (messages.isNotEmpty()) {
            listener?.onEmptyStateChanged(false)
        }
        notifyItemInserted(messages.size - 1)
        updateRemoval()
    }

    /**
     * The two flags say which removal mode is running; the task fields let a posted block check it
     * still belongs to the current task.
     */
    private var fastRemoving = false


    private var fastRemoveTask: TimerTask? = null
    private var autoRemoveTask: TimerTask? = null

    private var autoRemoving = false

    fun stopTimer() {
        timer.cancel()
    }


    /**
     * Removes the oldest notice every 5000 ms after a first wait of 5000 ms; when the list empties
     * it stops itself and reports empty.
     */
    private fun startAutoRemoval() {
        autoRemoving = true
        val task = object : TimerTask() {
            override fun run() {
                if (!autoRemoving || messages.isEmpty()) return
                Handler(Looper.getMainLooper()).post {
                    // The run() checks are repeated here because state can change before the block
                    // runs; this is the TimerTask, so blocks from a replaced task are skipped.
                    if (!autoRemoving || autoRemoveTask !== this || messages.isEmpty()) return@post

                    messages.removeAt(0)
                    notifyItemRemoved(0)

                    if (messages.isEmpty()) {
                        stopAutoRemoval()
                        listener?.onEmptyStateChanged(true)
                    }
                }
            }
        }
        autoRemoveTask = task
        timer.schedule(task, 5000, 5000)
    }

    /**
     * Removes the oldest notice every 600 ms. With 3 notices, tick one dismisses one (2 left),
     * tick two dismisses one (1 left) and switches to auto removal, which clears the last after 5
     * s.
     */
    private fun startFastRemoval() {
        fastRemoving = true
        val task = object : TimerTask() {
            override fun run() {
                if (!fastRemoving || messages.isEmpty()) return
                Handler(Looper.getMainLooper()).post {
                    if (!fastRemoving || fastRemoveTask !== this || messages.isEmpty()) return@post
                    // Counted before the removal, so the dismissal is reported only while at least
                    // one other notice stays.
                    if (messages.size >= 2) {
                        listener?.onMessageDismissed()
                    }

                    messages.removeAt(0)
                    notifyItemRemoved(0)

                    if (messages.size <= 1) {
                        stopFastRemoval()
                        startAutoRemoval()
                    }
                }
            }
        }
        fastRemoveTask = task
        timer.schedule(task, 600, 600)
    }

    /**
     * Cancelling stops later runs; blocks already posted are stopped by the cleared flag.
     */
    private fun stopAutoRemoval() {
        autoRemoving = false
        autoRemoveTask?.cancel()
    }

    private fun stopFastRemoval() {
        fastRemoving = false
        fastRemoveTask?.cancel()
    }

    // 多于一条时快速逐条移除，只剩一条时改为定时移除
    private fun updateRemoval() {
        // While fast removal runs, new notices just join the queue, since it switches to auto by
        // itself. Adding a second notice during the 5 s wait stops auto and starts fast.
        if (fastRemoving) return
        if (messages.size > 1) {
            stopAutoRemoval()
            startFastRemoval()
        } else if (!autoRemoving && messages.isNotEmpty()) {
            startAutoRemoval()
        }
    }


}

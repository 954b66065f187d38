package adapter

import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.collectIn
import app.mission.ui.QuestCardController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestRewardData

/**
 * The reward page's list: one retrieve card ([QuestCardController] in its reward form) per reward
 * still to claim. Each tick of [countDownFlow] redraws the cards on screen, so their expiry
 * countdowns run.
 */
class RewardRecoveryAdapter(private val countDownFlow: Flow<*>) :
    RecyclerView.Adapter<RewardRecoveryAdapter.RewardCardHolder>() {

    /**
     * What the cards' taps do: [onTypeClick] opens a reward's introduction (text, title),
     * [onClaum] claims the reward, [onQuestion] explains the page's rules (a card without an
     * introduction).
     */
    class Callbacks(
        val onTypeClick: (String, String) -> Unit = { _, _ -> },
        val onClaum: (QuestRewardData) -> Unit = {},
        val onQuestion: () -> Unit = {},
    )

    private val rewards = mutableListOf<QuestRewardData>()
    private var callbacks = Callbacks()

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /** Shows [list] (copied), every row drawn again. */
    fun setItems(list: List<QuestRewardData>) {
        rewards.clear()
        rewards.addAll(list)
        notifyDataSetChanged()
    }

    /** The rewards the list shows. */
    fun items(): List<QuestRewardData> = rewards.toList()

    override fun getItemCount(): Int = rewards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardCardHolder =
        RewardCardHolder(QuestCardController(), parent)

    override fun onBindViewHolder(holder: RewardCardHolder, position: Int) = holder.bind(rewards[position])

    override fun onViewAttachedToWindow(holder: RewardCardHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startCountDown()
    }

    override fun onViewDetachedFromWindow(holder: RewardCardHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopCountDown()
    }

    inner class RewardCardHolder(private val card: QuestCardController, private val parent: ViewGroup) :
        RecyclerView.ViewHolder(card.inflate(parent, false)) {

        private var job: Job? = null

        init {
            card.updateLayout(isTask = false)
            card.onPrimaryClick = {
                current()?.let { reward ->
                    if (reward.showIntroduction == 1) {
                        callbacks.onTypeClick(reward.introduction ?: "", reward.questName ?: "")
                    } else {
                        callbacks.onQuestion()
                    }
                }
            }
            card.onSecondaryClick = { current()?.let { callbacks.onClaum(it) } }
        }

        private fun current(): QuestRewardData? =
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { rewards.getOrNull(it) }

        fun bind(reward: QuestRewardData) = card.bindReward(reward)

        /** Redraws the card on each tick while it is on screen (no ticks without a lifecycle owner). */
        fun startCountDown() {
            job?.cancel()
            job = parent.findViewTreeLifecycleOwner()?.let { owner ->
                countDownFlow.collectIn(owner) { current()?.let { bind(it) } }
            }
        }

        fun stopCountDown() {
            job?.cancel()
            job = null
        }
    }
}

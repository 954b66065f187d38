/*
 * Shows bonus activities as RecyclerView rows: each row gets an icon and a tint chosen by activity
 * type, a title, a prize line, and a button whose text, style and click action follow the apply
 * type. Rows with apply type 1 and an expiry time run a countdown, a per-position Runnable on a
 * main-thread Handler that refreshes the text every second and, once time is up, switches the item
 * to apply type 3 and asks for a rebind. pendingTasks stays the same length as items through
 * setData and appendData. A null slot means no countdown runs there, which lets postCountdown
 * avoid stacking timers and lets cancelTask stop them on recycle, window detach or adapter detach.
 * Binding the last row while fewer than limit items are loaded calls onLastItemBound so the caller
 * can load more.
 */
package app.invite

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBonusCollectBinding
import app.util.display.TypefaceUtils
import app.util.parseAndFormat
import logging.AppLog
import androidx.appcompat.content.res.AppCompatResources
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BonusCollectActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.textview.BonusCollectBtnSkinTextView
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import res.DrawableRes
import res.StringRes
import app.coroutines.setMargins
import views.setMinSize
import app.coroutines.setSize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * dp 转像素，大于 0 小于 1 的结果按 1 像素计
 */
private fun dpToPx(dp: Float): Int {
    // For example, 0.3 dp at scale 2.0 gives 0.6 and becomes 1, where plain rounding would give 0;
    // 12 dp at scale 2.75 gives 33. Zero and negative results pass through unchanged.
    val px = dp * TypefaceUtils.scale
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

class BonusCollectAdapter : RecyclerView.Adapter<BonusCollectAdapter.BonusViewHolder>() {

    /**
     * Read by bind and showCountdown through the holder's adapter position; showCountdown changes
     * entries in place when a countdown expires.
     */
    private val items = mutableListOf<BonusCollectActivity>()
    /**
     * Countdown runnables and the deferred notifyItemChanged all go through this main-looper
     * Handler, so they run on the UI thread in turn with binding.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * While items holds fewer entries than this, binding the last row fires onLastItemBound; with
     * the default 0 it never fires.
     */
    var limit = 0
    /**
     * One slot per item, index for index; null means no countdown is scheduled at that position.
     * postCountdown and cancelTask ignore positions past its end.
     */
    private val pendingTasks = mutableListOf<Runnable?>()
    /**
     * No-op defaults for the caller to replace; onCollectClick is wired only to apply type 1
     * buttons and onDetailClick only to the fallback branch.
     */
    var onCollectClick: (BonusCollectActivity) -> Unit = {}
    var onDetailClick: (BonusCollectActivity) -> Unit = {}
    var onLastItemBound: () -> Unit = {}

    /**
     * Sizes and margins are set once per holder in init because they do not depend on the bound
     * item; bind only sets content and state.
     */
    inner class BonusViewHolder(val binding: ItemBonusCollectBinding) : RecyclerView.ViewHolder(binding.root) {

        init {

            /**
             * 外边距：起止 12，顶部 8
             * */
            binding.root.setMargins(
                dpToPx(12f),
                dpToPx(8f),
                dpToPx(12f)
            )

            /**
             * 最小高度 80
             * */
            binding.root.setMinSize(minHeight = dpToPx(80f))

            /***
             * 图标宽高，固定
             */
            binding.roundedImageView.setSize(
                dpToPx(40f),
                dpToPx(40f)
            )

            /***
             * 按钮宽高固定
             */
            binding.tvBtnText.setSize(
                width = dpToPx(72f),
                height = dpToPx(24f)
            )

            /***
             * 金额间距 3
             */

            binding.tvMoney.setMargins(top = dpToPx(3f))
        }

        /**
         * The date is hidden first because only activity type 16 shows it, and a reused holder may
         * still show the previous row's date.
         */
        fun bind(data: BonusCollectActivity) {

            /***
             * 隐藏日期
             **/
            binding.tvDate.visibility = View.GONE

            // Each listed activity type picks its own icon and a tint for the round background.
            when (data.activityType) {
                1 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType1
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#D3F5EB"))
                }

                3 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType3
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#ECDDFF"))
                }

                5 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType5
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#FFE5E5"))
                }

                6 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType6
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#FFF2C6"))
                }

                7 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType7
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#ECDDFF"))
                }

                8 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType8
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#FFE5E5"))
                }

                9 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType9
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#DDEBFF"))
                }

                10 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType10
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#DDEBFF"))
                }

                11 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType11
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#FFF2C6"))
                }

                12 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType12
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#D3F5EB"))
                }

                13 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType13
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#DDEBFF"))
                }

                14 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType14
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#FFE5E5"))
                }

                15 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType15
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#DDEBFF"))
                }

                16 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType16
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#ECDDFF"))
                    // A null statDate makes showDate fall back to the current time.
                    showDate(binding, data.statDate)
                }

                99 -> {
                    binding.ivIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            DrawableRes.iconActivityType99
                        )
                    )
                    binding.roundedImageView.setColorFilter(Color.parseColor("#DDEBFF"))
                }
            }

            /**
             * 前端按钮状态处理
             * */
            when (data.applyType) {

                // The countdown text is drawn once right away, so a reused row does not briefly
                // show old text; postCountdown then schedules the repeating refresh unless one
                // already runs for this position.
                1 -> {
                    if (data.rewardExpireDate != null) {
                        showCountdown(absoluteAdapterPosition, binding)
                        binding.tvTime.isVisible = true
                        postCountdown(absoluteAdapterPosition, binding)
                    } else {
                        binding.tvTime.isVisible = false
                    }

                    // The state number goes to setBonusType before refreshSkin, the same pair the
                    // next three branches use with 2, 3 and 4. Every branch sets a listener, so a
                    // reused row never keeps the previous item's collect action.
                    binding.tvBtnText.apply {
                        text = binding.root.context.getString(StringRes.bonusCollect)
                        isSelected = true
                        setBonusType(1)
                        refreshSkin()
                        setOnClickListener {
                            onCollectClick(data)
                        }
                    }
                }

                // Types 2, 3 and 4 differ only in text and bonus type: the button is unselected,
                // clicks hit an empty listener, and the time text is hidden.
                2 -> {
                    binding.tvBtnText.apply {
                        text = binding.root.context.getString(StringRes.bonusUnavailable)
                        isSelected = false
                        setBonusType(2)
                        refreshSkin()
                        // 点击不做处理
                        setOnClickListener { }
                    }
                    binding.tvTime.isVisible = false
                }

                3 -> {
                    binding.tvBtnText.apply {
                        text = binding.root.context.getString(StringRes.bonusExpired)
                        isSelected = false
                        setBonusType(3)
                        refreshSkin()
                        // 点击不做处理
                        setOnClickListener { }
                    }
                    binding.tvTime.isVisible = false
                }

                4 -> {
                    binding.tvBtnText.apply {
                        text = binding.root.context.getString(StringRes.bonusPending)
                        isSelected = false
                        setBonusType(4)
                        refreshSkin()
                        // 点击不做处理
                        setOnClickListener { }
                    }
                    binding.tvTime.isVisible = false
                }

                else -> {
                    // Any other apply type gets a details button that sets its own text color and
                    // outlined background by hand, and its click goes to onDetailClick.
                    binding.tvTime.isVisible = false
                    binding.tvBtnText.apply {
                        text = binding.root.context.getString(StringRes.bonusDetails)
                        val rateColor = Color.parseColor("#5A81FA")
                        setTextColor(rateColor)
                        background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            // The corner radius uses the scale factor without rounding, while the
                            // stroke goes through dpToPx and so is never thinner than 1 pixel.
                            cornerRadius = (20f * TypefaceUtils.scale)
                            setStroke(
                                dpToPx(1f),
                                rateColor
                            )
                        }
                        setOnClickListener {
                            onDetailClick(data)
                        }
                    }
                }
            }


            binding.tvTitle.text = data.activityName

            // When prizeSpec is null or blank, prizeDesc is shown as is; otherwise the text is the
            // currency sign, a space, then what parseAndFormat makes of the spec.
            binding.tvMoney.text =
                if (data.prizeSpec.isNullOrBlank()) data.prizeDesc else AppConfigManager.currencySign + " " + data.prizeSpec.parseAndFormat()

            val activityType = data.activityType
            // Activity types 1, 3, 6, 8, 9 and 99 hide the amount line whatever text was set
            // above.
            binding.tvMoney.isVisible = !(
                activityType == 1 ||
                        activityType == 3 ||
                        activityType == 6 ||
                        activityType == 8 ||
                        activityType == 9 ||
                        activityType == 99
                )

            // For example, with limit 20 and 10 items loaded, binding position 9 calls
            // onLastItemBound; once items reaches limit it stops firing. It fires again each time
            // the last row is rebound below the limit.
            if (items.size < limit) {
                if (absoluteAdapterPosition == items.size - 1) {
                    onLastItemBound()
                }
            }
        }
    }

    /**
     * Shows the date as day-month-year in the device locale and makes the date view visible.
     */
    private fun showDate(binding: ItemBonusCollectBinding, date: Long?) {
        val currentDate = Date(date ?: System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        binding.tvDate.visibility = View.VISIBLE
        binding.tvDate.text = dateFormat.format(currentDate)
    }

    /**
     * 时间倒计时
     * */
    private fun showCountdown(position: Int, binding: ItemBonusCollectBinding) {

        try {
            // The device clock is shifted by UserDataManager.diffTime to get the value the
            // countdown is measured against.
            val serverTime =
                System.currentTimeMillis() - UserDataManager.diffTime

            // A missing expiry counts as 0, which makes countDown negative and takes the expired
            // branch.
            val countDown = (items[position].rewardExpireDate ?: 0L) - serverTime

            // The task is cancelled first so the running Runnable finds a null slot and does not
            // repost itself, and the item then switches to apply type 3. notifyItemChanged is
            // posted rather than called because this runs inside bind, and RecyclerView rejects
            // change notifications while it is laying out.
            if (countDown <= 0) {
                cancelTask(position)
                items[position].apply {
                    this.applyType = 3
                }
                handler.post { notifyItemChanged(position) }
            } else if (countDown > 24L * 60 * 60 * 1000) {
                // With more than a full day left only whole days show: 90,000,000 ms / 86,400,000
                // = 1 day. Exactly 86,400,000 ms or less goes to formatDuration.
                val daysLeft = countDown  / (24L * 60 * 60 * 1000)
                binding.tvTime.text = "$daysLeft ${binding.root.context.getString(StringRes.days)}"
            } else {
                binding.tvTime.text = TimeUtil.formatDuration(countDown)
            }

        } catch (e: Exception) {
            // Errors such as a position outside items are logged, and the row keeps its previous
            // time text.
            AppLog.e(e.message)
        }
    }

    private fun createCountdownTask(
        position: Int,
        binding: ItemBonusCollectBinding
    ): Runnable {
        // After each refresh the Runnable reads its slot again and reposts what it finds, which is
        // itself while active. Once cancelTask clears the slot, including from showCountdown on
        // expiry, the loop ends.
        return Runnable {
            showCountdown(position, binding)
            // 1秒后再次执行该任务
            pendingTasks[position]?.let {
                handler.postDelayed(it, 1000L)
            }
        }
    }

    /**
     * 在指定位置启动倒计时任务
     */
    private fun postCountdown(position: Int, binding: ItemBonusCollectBinding) {
        try {
            // A filled slot means a task already runs here, so rebinding the same position does
            // not add a second timer; the first refresh is posted at once.
            if (position <= pendingTasks.size - 1) {
                if (pendingTasks[position] == null) {
                    pendingTasks[position] = createCountdownTask(position, binding)
                    pendingTasks[position]?.let {
                        handler.post(it)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(e.message)
        }
    }

    /**
     * 在指定位置取消倒计时任务
     */
    private fun cancelTask(position: Int) {
        try {
            if (position <= pendingTasks.size - 1) {
                // Removing queued callbacks stops the next tick. Nulling the slot ends the
                // self-reposting loop and lets postCountdown start a fresh task later.
                if (pendingTasks[position] != null) {
                    handler.removeCallbacks(pendingTasks[position]!!)
                    pendingTasks[position] = null
                }
            }
        } catch (e: Exception) {
            AppLog.e(e.message)
        }
    }

    fun setData(newData: List<BonusCollectActivity>) {
        items.clear()
        // Old tasks leave the handler before their slots are dropped; otherwise they would keep
        // ticking with positions that now index different items.
        pendingTasks.filterNotNull().forEach { handler.removeCallbacks(it) }
        pendingTasks.clear()
        items.addAll(newData)
        // One null slot per new item keeps pendingTasks aligned with items.
        pendingTasks.addAll(List(newData.size) { null })
        notifyDataSetChanged()
    }

    fun appendData(newData: List<BonusCollectActivity>) {
        items.addAll(newData)
        // Running countdowns are kept and only slots for the new items are added; the full rebind
        // skips rows whose slot is already filled.
        pendingTasks.addAll(List(newData.size) { null })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Leaving the screen detaches the list from its window, which no adapter callback reports:
    // the countdowns stop then, and a rebind restarts them when the list is attached again.
    private val windowListener = object : View.OnAttachStateChangeListener {
        // Detach nulled every slot, so this full rebind lets postCountdown start a new task for
        // each bound collectable row.
        override fun onViewAttachedToWindow(v: View) = notifyDataSetChanged()
        override fun onViewDetachedFromWindow(v: View) = pendingTasks.indices.forEach { cancelTask(it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener goes on the RecyclerView itself so that window attach and detach of the
        // list reach windowListener.
        recyclerView.addOnAttachStateChangeListener(windowListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        // Every countdown stops here, so no runnable keeps updating rows of a list that no longer
        // uses this adapter.
        pendingTasks.indices.forEach { cancelTask(it) }
    }

    override fun onViewRecycled(holder: BonusViewHolder) {
        super.onViewRecycled(holder)
        // layoutPosition is the position this holder last showed, so that row's countdown stops
        // once its view is reused.
        cancelTask(holder.layoutPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BonusViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the item layout's params apply.
        val binding = ItemBonusCollectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BonusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        // All per-row work happens in bind; position only picks the item.
        holder.bind(items[position])
    }
}

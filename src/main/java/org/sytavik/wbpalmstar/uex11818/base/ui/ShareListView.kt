/*
 * Shows a horizontal row of share targets built from a comma-separated list of target keys, where
 * tapping an item's icon shares a formatted promotional text followed by a link. ShareListView
 * parses the keys, always appends a "more" entry, and hands the list to its single nested
 * ShareAdapter. It then picks a scrollable or non-scrollable horizontal layout manager and sets
 * the visibility of the two edge masks from the item count and whether it sits in a share dialog.
 * ShareAdapter maps each key to an icon and label, sizes each item view once when its holder is
 * created, and builds the share text only when an icon is clicked. The adapter's isShareDialog
 * flag and list have to be set before holders are created, because holder sizing reads them at
 * that moment.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ShareItemBinding
import binding.ShareListBinding
import app.coroutines.ViewLayoutUtils
import app.coroutines.getColorOrNull
import display.dpToPix
import app.registry.ThemeManager
import res.DrawableRes
import res.StringRes
import app.util.PopupManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

class ShareListView @JvmOverloads constructor(
    context: Context,
    attribute: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attribute, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child at
     * construction time.
     */
    private val binding = ShareListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * One adapter instance serves every rebind; only its list and fields are replaced.
     */
    private var adapter = ShareAdapter()

    /**
     * Counts the list after "ig" has been removed and "more" appended, so it is never below 1; the
     * scroll listeners compare it against 5.
     */
    private var itemCount = 0

    /**
     * Installs a scrollable horizontal manager and the adapter; bindShareItems may replace this
     * manager right afterwards.
     */
    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    fun refreshRecyclerView() {
        setupRecyclerView()
    }

    /** Sets the list up and shows the share items of [promoteAppSortStr] for [promotionLink]. */
    fun setData(promoteAppSortStr: String, promotionLink: String, isShareDialog: Boolean = false) {
        // The order matters: the manager chosen by bindShareItems has to overwrite the default one
        // set here, not the other way round.
        setupRecyclerView()
        bindShareItems(promoteAppSortStr, promotionLink, isShareDialog)
    }

    fun bindShareItems(promoteAppSortStr: String, promotionLink: String, isShareDialog: Boolean = false) {
        // Set before the data so that holders created after notifyDataSetChanged already size
        // themselves for dialog or inline use.
        adapter.isShareDialog = isShareDialog
        // An empty string would split into a single empty key, so it is turned into an empty list
        // instead. Keys are not trimmed: "wechat,ig,fb" becomes [wechat, ig, fb], while " fb"
        // keeps its space and falls back to the default icon.
        var shareItems = if (promoteAppSortStr.isEmpty()) {
            mutableListOf()
        } else {
            promoteAppSortStr.split(',').toMutableList()
        }

        // Removes only the first "ig"; continuing the example, [wechat, ig, fb] becomes [wechat,
        // fb] and then [wechat, fb, more], giving itemCount 3.
        shareItems.remove("ig")
        shareItems.add("more")

        itemCount = shareItems.size
        adapter.setData(shareItems)
        adapter.shareText = promotionLink

        if (!isShareDialog){
            // With exactly 6 items this makes the right mask visible, but the branch below hides
            // it again, so inline masks end up visible only from 7 items on.
            binding.ivShareMaskRight.visibility = if(shareItems.size <= 5) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (itemCount <= 6) {
                // Up to 6 items fit without scrolling, so user scrolling is turned off and both
                // masks are hidden.
                binding.recyclerView.layoutManager = NonHorizontalScrollableLayoutManager(context)
                binding.ivShareMaskRight.visibility = View.GONE
                binding.ivShareMaskLeft.visibility = View.GONE
            } else {
                val layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                binding.recyclerView.layoutManager = layoutManager
                // Each call that reaches this branch registers another listener; listeners added
                // earlier stay on the RecyclerView.
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // 当静止时判断是否达到边界
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // A direction of 1 asks about scrolling toward the end, and -1 toward
                            // the start; false means that edge has been reached.
                            if(!recyclerView.canScrollHorizontally(1)) {
                                binding.ivShareMaskRight.visibility = View.GONE
                            } else if(itemCount > 5) {
                                binding.ivShareMaskRight.visibility = View.VISIBLE
                            }
                            if(!recyclerView.canScrollHorizontally(-1)) {
                                binding.ivShareMaskLeft.visibility = View.GONE
                            } else if(itemCount > 5) {
                                binding.ivShareMaskLeft.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The right mask is hidden only while moving rightward at the end and is
                        // shown on any other scroll. Because this branch needs more than 6 items,
                        // the itemCount check always passes here.
                        if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
                            binding.ivShareMaskRight.visibility = View.GONE
                        } else if(itemCount > 5) {
                            binding.ivShareMaskRight.visibility = View.VISIBLE
                        }
                        if (dx < 0 && !recyclerView.canScrollHorizontally(-1)) {
                            binding.ivShareMaskLeft.visibility = View.GONE
                        } else if(itemCount > 5) {
                            binding.ivShareMaskLeft.visibility = View.VISIBLE
                        }
                    }
                })
            }
        } else{
            // In a dialog the scroll limit is 5 items instead of 6, and both masks are always
            // hidden.
            if (itemCount <= 5) {
                binding.recyclerView.layoutManager = NonHorizontalScrollableLayoutManager(context)
            } else {
                binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            binding.ivShareMaskRight.visibility = View.GONE
            binding.ivShareMaskLeft.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach. A layout manager chosen by bindShareItems before attaching is kept;
        // a scrollable horizontal one is set only when none exists yet.
        if (binding.recyclerView.layoutManager == null) {
            refreshRecyclerView()
        } else if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Still lays items out horizontally, but reports that it cannot scroll, so drags do not move
     * the row.
     */
    class NonHorizontalScrollableLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    /**
     * The adapter owns this list; setData copies the caller's items into it instead of keeping the
     * caller's list.
     */
    class ShareAdapter(
        private val promoteAppSortList: MutableList<String> = mutableListOf()
    ) : RecyclerView.Adapter<ShareAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.root) {
           init{
                // Dialog cells measure 78x96 dp when there are more than 5 items and 73x78 dp
                // otherwise, with 54 dp icons. Inline cells measure 52x64 dp with 3 dp side
                // margins and 40 dp icons. Since this runs only in init, a recycled holder keeps
                // the size it was created with.
                if(isShareDialog){
                    if(promoteAppSortList.size > 5){
                        ViewLayoutUtils.setSize(
                            itemView,
                            78.dpToPix<Int>(),
                            96.dpToPix<Int>()
                        )
                        if(ThemeManager.platform == "ph") {
                            (3.dpToPix<Int>()).let {
                                ViewLayoutUtils.setMargin(itemView, left = it, right = it)
                            }
                        }
                    }else{
                        ViewLayoutUtils.setSize(
                            itemView,
                            73.dpToPix<Int>(),
                            78.dpToPix<Int>()
                        )
                        if(ThemeManager.platform == "ph") {
                            (2.dpToPix<Int>()).let {
                                ViewLayoutUtils.setMargin(itemView, left = it, right = it)
                            }
                        }
                    }

                    ViewLayoutUtils.setSize(
                        view = binding.icon,
                        width = 54.dpToPix<Int>(),
                        height = 54.dpToPix<Int>()
                    )
                    binding.label.apply {
                        setTextSize(12f)
                        if(ThemeManager.platform == "ph") {
                            // Builds the colour name from the lowercased appearance style name,
                            // e.g. a style named DARK gives "ph_primary_text_dark"; a null result
                            // leaves the label's default colour.
                            context.getColorOrNull(
                                "ph_primary_text_${ThemeManager.appearanceStyle.name.lowercase()}"
                            )?.let {
                                setTextColor(it)
                            }
                        }
                        ViewLayoutUtils.setMargin(this, top = 6.dpToPix<Int>())
                    }
                }else{
                    ViewLayoutUtils.setSize(
                        view = itemView,
                        width = 52.dpToPix<Int>(),
                        height = 64.dpToPix<Int>()
                    )
                    (3.dpToPix<Int>()).let {
                        ViewLayoutUtils.setMargin(itemView, left = it, right = it)
                    }
                    ViewLayoutUtils.setSize(
                        view = binding.icon,
                        width = 40.dpToPix<Int>(),
                        height = 40.dpToPix<Int>()
                    )
                    binding.label.apply {
                        setTextSize(10f)
                        if(ThemeManager.platform == "ph") {
                            context.getColorOrNull(
                                "ph_primary_text_${ThemeManager.appearanceStyle.name.lowercase()}"
                            )?.let {
                                setTextColor(it)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Read only by holder init, so changing it after holders exist does not resize them.
         */
        var isShareDialog = false;

        /**
         * Holds the promotion link; it is read at click time, so a new value applies to the next
         * tap without a rebind.
         */
        var shareText = ""

        override fun getItemCount(): Int = promoteAppSortList.size

        /**
         * Any key not listed, including one with stray spaces, gets ICON_DEFAULT.
         */
        fun getIconRes(type: String): Int {
            return when (type) {
                "wechat" -> DrawableRes.ICON_WECHAT
                "fb" -> DrawableRes.ICON_FB
                "qq" -> DrawableRes.ICON_QQ
                "zalo" -> DrawableRes.ICON_ZALO
                "viber" -> DrawableRes.ICON_VIBER
                "whatsapp" -> DrawableRes.ICON_WHATSAPP
                "telegram" -> DrawableRes.ICON_TELEGRAM
                "mchat" -> DrawableRes.ICON_MCHAT
                "email" -> DrawableRes.ICON_EMAIL
                "twitter" -> DrawableRes.ICON_TWITTER
                "sms" -> DrawableRes.ICON_SMS
                "more" -> DrawableRes.ICON_MORE
                else -> DrawableRes.ICON_DEFAULT
            }
        }

        /**
         * Unknown keys get an empty label; the "sms" label is read from a string resource through
         * ThemeManager.context instead of being hard-coded.
         */
        fun getLabel(type: String): String {
            return when (type) {
                "wechat" -> "WeChat"
                "fb" -> "Facebook"
                "qq" -> "QQ"
                "zalo" -> "Zalo"
                "viber" -> "Viber"
                "whatsapp" -> "Whatsapp"
                "telegram" -> "Telegram"
                "mchat" -> "mchat"
                "email" -> "Email"
                "twitter" -> "X"
                "sms" -> ThemeManager.context.getString(StringRes.SMS_LABEL)
                "more" -> "More"
                else -> ""
            }
        }

        /**
         * Fills the format resource with the configured platform name and appends a newline and
         * the link, e.g. "<formatted text>\n<link>".
         */
        fun buildShareText(context: Context, promotionLink: String): String {
            val url = context.getString(StringRes.SHARE_TEXT_FORMAT)
            val shareText = url.format(AppConfigManager.appConfig.platformName)
            return shareText + "\n" + promotionLink
        }

        fun bindItemView(holder: ItemViewHolder, position: Int) {
            holder.binding.icon.setImageResource(getIconRes(promoteAppSortList[position]))
            holder.binding.label.text = getLabel(promoteAppSortList[position])
            // The listener uses the position captured at bind time; setData's notifyDataSetChanged
            // causes a rebind, which keeps that position in step with the list.
            holder.binding.icon.setOnClickListener {
                it.context.let { ctx ->
                    PopupManager.shareToPromoteApp(
                        ctx,
                        promoteAppSortList[position],
                        buildShareText(ctx, shareText)
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            val binding = ShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItemView(holder, position)
        }

        fun setData(data: List<String>) {
            // Clearing and then adding keeps the same list object, which the holders read through
            // the enclosing adapter.
            promoteAppSortList.clear()
            promoteAppSortList.addAll(data)
            // Rebinds every visible item; holders that already exist keep the sizes they were
            // created with.
            notifyDataSetChanged()
        }
    }
}

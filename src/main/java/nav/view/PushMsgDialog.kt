/*
 * Shows a dialog that sorts a push message list, splits it into six groups by msgType and shows
 * one tab button per non-empty group, listing the selected group's messages in a RecyclerView. The
 * constructor groups the data, sizes the views and sets the content view. onCreate then fills
 * visibleButtons, attaches the adapter, wires the click listeners and clicks the tab at
 * selectedIndex. Every tab click goes through a companion callback into selectTab, which swaps the
 * adapter data, records the tab's position in selectedIndex and bolds that button. onStart
 * stretches the window to full width and clears its background.
 */
package nav.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils
import app.message.dialog.PushMessageAdapter
import databinding.PushMsgDialogBinding
import display.toPx
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

/**
 * 消息分组管理弹窗
 *
 */
class PushMsgDialog(
    context: Context,

    private val activity: Activity,
    msgList: List<PushMsgListOutput.Data>?
) : AlertDialog(context, android.R.style.Theme_Dialog) {

    /**
     * Filled by updateTab in setupTabs call order (types 1 to 5, then 0), so a button's index here
     * is its position among the shown tabs.
     */
    private var visibleButtons = mutableListOf<View>() // 可见的按钮
    /**
     * An index into visibleButtons, not a msgType. It starts at 0, so onCreate selects the first
     * visible tab.
     */
    private var selectedIndex = 0              // 当前选中按钮的下标

    /**
     * One adapter is shared by all tabs; selectTab replaces its data instead of creating a new
     * adapter.
     */
    private val adapter = PushMessageAdapter()

    // 分组后的数据
    private var msgType1List = mutableListOf<PushMsgListOutput.Data>()
    private var msgType2List = mutableListOf<PushMsgListOutput.Data>()
    private var msgType3List = mutableListOf<PushMsgListOutput.Data>()
    private var msgType4List = mutableListOf<PushMsgListOutput.Data>()
    private var msgType5List = mutableListOf<PushMsgListOutput.Data>()
    /**
     * Holds the items whose msgType is 6; its tab, btnMsgType0, is placed last.
     */
    private var msgType0List = mutableListOf<PushMsgListOutput.Data>()

    /**
     * Declared before the init block because Kotlin runs property initializers and init blocks in
     * source order, and init uses binding.
     */
    private val binding = PushMsgDialogBinding.inflate(layoutInflater)

    /**
     * The title feature is requested here, before setView, because a window feature must be
     * requested before content is installed.
     */
    init {
        // 隐藏标题栏
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // 根据msgType分组
        msgList?.sortedWith(SortComparator())?.forEach {
            // Sorting happens before grouping, so each group list keeps the comparator's order.
            // Any msgType outside 1–6 matches no branch and is dropped. For example, types [2, 6,
            // 9] put one item in msgType2List, one in msgType0List and discard the 9. A null
            // msgList leaves every group empty, so no tab is shown.
            when (it.msgType) {
                1 -> msgType1List.add(it)
                2 -> msgType2List.add(it)
                3 -> msgType3List.add(it)
                4 -> msgType4List.add(it)
                5 -> msgType5List.add(it)
                6 -> msgType0List.add(it)
            }
        }

        with(binding.tvTitle) {
            ViewLayoutUtils.setPaddingDp(
                binding.tvTitle,
                start = 52.toPx<Int>(),
                top = 42.toPx<Int>(),
            )

            // COMPLEX_UNIT_PX makes setTextSize take the toPx result as raw pixels without scaling
            // it again.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                22.toPx<Float>()
            )
        }

        with(binding.refreshLayoutTitle) {
            ViewLayoutUtils.setSizeDp(
                this,
                width = 92.toPx<Int>(),
            )

            ViewLayoutUtils.setPaddingDp(
                binding.refreshLayoutTitle,
                start = 44.toPx<Int>(),
                top = 88.toPx<Int>(),
            )
        }

        // Each tab button gets the same height, horizontal padding and text size; keep the six
        // blocks in step when changing one.
        with(binding.btnMsgType1) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.lineMsgType1) {
            // Each divider gets the same bounds and margins as the others; btnMsgType0 has no
            // divider after it because it is the last tab.
            ViewLayoutUtils.setBoundsDp(
                binding.lineMsgType1,
                72.toPx<Int>(),
                0.8.toPx<Int>(),
            )

            ViewLayoutUtils.copyMarginsDp(
                this,
                start = 8.toPx<Int>(),
                top = 4.toPx<Int>(),
                end = 8.toPx<Int>(),
                bottom = 4.toPx<Int>(),
            )
        }

        with(binding.btnMsgType2) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.lineMsgType2) {
            ViewLayoutUtils.setBoundsDp(
                binding.lineMsgType2,
                72.toPx<Int>(),
                0.8.toPx<Int>(),
            )

            ViewLayoutUtils.copyMarginsDp(
                this,
                start = 8.toPx<Int>(),
                top = 4.toPx<Int>(),
                end = 8.toPx<Int>(),
                bottom = 4.toPx<Int>(),
            )
        }

        with(binding.btnMsgType3) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.lineMsgType3) {
            ViewLayoutUtils.setBoundsDp(
                binding.lineMsgType3,
                72.toPx<Int>(),
                0.8.toPx<Int>(),
            )

            ViewLayoutUtils.copyMarginsDp(
                this,
                start = 8.toPx<Int>(),
                top = 4.toPx<Int>(),
                end = 8.toPx<Int>(),
                bottom = 4.toPx<Int>(),
            )
        }

        with(binding.btnMsgType4) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.lineMsgType4) {
            ViewLayoutUtils.setBoundsDp(
                binding.lineMsgType4,
                72.toPx<Int>(),
                0.8.toPx<Int>(),
            )

            ViewLayoutUtils.copyMarginsDp(
                this,
                start = 8.toPx<Int>(),
                top = 4.toPx<Int>(),
                end = 8.toPx<Int>(),
                bottom = 4.toPx<Int>(),
            )
        }

        with(binding.btnMsgType5) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.lineMsgType5) {
            ViewLayoutUtils.setBoundsDp(
                binding.lineMsgType5,
                72.toPx<Int>(),
                0.8.toPx<Int>(),
            )

            ViewLayoutUtils.copyMarginsDp(
                this,
                start = 8.toPx<Int>(),
                top = 4.toPx<Int>(),
                end = 8.toPx<Int>(),
                bottom = 4.toPx<Int>(),
            )
        }

        with(binding.btnMsgType0) {
            ViewLayoutUtils.setSizeDp(
                this,
                height = 28.toPx<Int>(),
            )

            setPadding(8.toPx<Int>(), 0, 8.toPx<Int>(), 0)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14.toPx<Float>()
            )
        }

        with(binding.refreshLayout) {
            ViewLayoutUtils.setBoundsDp(
                binding.refreshLayout,
                168.toPx<Int>(),
                280.toPx<Int>(),
            )

            ViewLayoutUtils.setPaddingDp(
                binding.refreshLayout,
                top = 116.toPx<Int>(),
                end = 61.toPx<Int>(),
            )
        }

        // The close icon is loaded from an online static image URL rather than from a local
        // resource.
        ImageLoader.loadImage(
            binding.ivClose,
            OnlineResourceManager.staticImgUrl("ic_close", "png")
        )

        with(binding.ivClose) {
            ViewLayoutUtils.setBoundsDp(
                binding.ivClose,
                32.toPx<Int>(),
                32.toPx<Int>(),
            )

            // The negative top padding is passed as is; it is not clamped to zero.
            ViewLayoutUtils.setPaddingDp(
                binding.ivClose,
                top = (-4).toPx<Int>(),
            )

        }

        // The listener is attached to ivTop's view tree, so it runs on global layout passes. It
        // receives the whole binding and a 24 offset through toPx.
        binding.ivTop.viewTreeObserver.addOnGlobalLayoutListener(
            BottomAlignListener(
                binding.ivTop,

                binding,
                offset = 24.toPx<Int>(),
            )
        )

        setView(binding.root)
    }

    /**
     * 设置适配器
     */
    private fun setupAdapter() {
        binding.rvMsgList.adapter = adapter
    }

    /**
     * 设置按钮显示逻辑
     */
    private fun setupTabs() {
        // The first tab has no divider before it. Each later tab passes the divider that precedes
        // it, so hiding an empty tab also hides that divider.
        updateTab(msgType1List, binding.btnMsgType1)
        updateTab(msgType2List, binding.btnMsgType2, binding.lineMsgType1)
        updateTab(msgType3List, binding.btnMsgType3, binding.lineMsgType2)
        updateTab(msgType4List, binding.btnMsgType4, binding.lineMsgType3)
        updateTab(msgType5List, binding.btnMsgType5, binding.lineMsgType4)
        updateTab(msgType0List, binding.btnMsgType0, binding.lineMsgType5)

        // 只有一个分组时，隐藏所有分隔线
        if (visibleButtons.size <= 1) {
            binding.lineMsgType1.visibility = View.GONE
            binding.lineMsgType2.visibility = View.GONE
            binding.lineMsgType3.visibility = View.GONE
            binding.lineMsgType4.visibility = View.GONE
            binding.lineMsgType5.visibility = View.GONE
        }
    }

    /**
     * 绑定点击监听
     */
    private fun bindClickListeners() {
        // The lambdas hand the dialog and binding to companion functions; these can reach the
        // private group lists because a companion is inside the class.
        binding.ivClose.setOnClickListener { onCloseClick(this@PushMsgDialog, it) }
        binding.btnMsgType1.setOnClickListener { onMsgType1Click(this@PushMsgDialog, binding, it) }
        binding.btnMsgType2.setOnClickListener { onMsgType2Click(this@PushMsgDialog, binding, it) }
        binding.btnMsgType3.setOnClickListener { onMsgType3Click(this@PushMsgDialog, binding, it) }
        binding.btnMsgType4.setOnClickListener { onMsgType4Click(this@PushMsgDialog, binding, it) }
        binding.btnMsgType5.setOnClickListener { onMsgType5Click(this@PushMsgDialog, binding, it) }
        binding.btnMsgType0.setOnClickListener { onMsgType0Click(this@PushMsgDialog, binding, it) }
    }

    /**
     * The order matters. setupTabs fills visibleButtons before selectTabAt indexes it. The adapter
     * is attached before selectTab sets its data. The listeners are bound before performClick,
     * which would otherwise trigger nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTabs()
        setupAdapter()
        bindClickListeners()
        selectTabAt(selectedIndex)
    }

    /**
     * 更新按钮可见性，并记录可见按钮
     */
    fun updateTab(list: List<PushMsgListOutput.Data>, btn: RadioButton, divider: View? = null) {
        // An empty group hides both its button and its leading divider and is not added to
        // visibleButtons, so it cannot be selected.
        if (list.isEmpty()) {
            btn.visibility = View.GONE
            divider?.visibility = View.GONE
        } else {
            btn.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            visibleButtons.add(btn)
        }
    }

    // 选中指定 index 的按钮
    fun selectTabAt(index: Int) {
        // With no visible tabs nothing is selected and the list stays empty. Otherwise index must
        // lie in 0 until visibleButtons.size, or the lookup throws. performClick runs the click
        // listener, which ends in selectTab.
        if (visibleButtons.isNotEmpty()) {
            visibleButtons[index].performClick()
        }
    }

    /**
     * 切换 tab 并更新数据和样式
     */
    fun selectTab(list: List<PushMsgListOutput.Data>, btn: RadioButton) {
        // Scrolling back to the top before swapping data starts the new group at its first item.
        binding.rvMsgList.scrollToPosition(0)
        adapter.setData(list)
        // The button is matched by view id. If it is not among visibleButtons, indexOfFirst gives
        // -1.
        selectedIndex = visibleButtons.indexOfFirst { it.id == btn.id }
        // All six tabs are reset before one is bolded, so at most one tab appears bold.
        resetTabStyles()
        btn.setTypeface(null, Typeface.BOLD)
    }

    /**
     * 重置所有 tab 样式
     */
    fun resetTabStyles() {
        binding.btnMsgType1.setTypeface(null, Typeface.NORMAL)
        binding.btnMsgType2.setTypeface(null, Typeface.NORMAL)
        binding.btnMsgType3.setTypeface(null, Typeface.NORMAL)
        binding.btnMsgType4.setTypeface(null, Typeface.NORMAL)
        binding.btnMsgType5.setTypeface(null, Typeface.NORMAL)
        binding.btnMsgType0.setTypeface(null, Typeface.NORMAL)
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the window exists, overriding the dialog theme's width:
        // full screen width, with height following the content.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /* ---------- 静态事件回调 ---------- */
    companion object {
        /**
         * Each callback takes the dialog explicitly because companion functions have no dialog
         * instance of their own.
         */
        private fun onCloseClick(dialog: PushMsgDialog, view: View) {
            dialog.dismiss()
        }

        private fun onMsgType1Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType1List, binding.btnMsgType1)
        }

        private fun onMsgType2Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType2List, binding.btnMsgType2)
        }

        private fun onMsgType3Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType3List, binding.btnMsgType3)
        }

        private fun onMsgType4Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType4List, binding.btnMsgType4)
        }

        private fun onMsgType5Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType5List, binding.btnMsgType5)
        }

        private fun onMsgType0Click(dialog: PushMsgDialog, binding: PushMsgDialogBinding, view: View) {
            dialog.selectTab(dialog.msgType0List, binding.btnMsgType0)
        }
    }
}

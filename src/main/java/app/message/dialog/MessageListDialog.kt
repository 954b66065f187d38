/*
 * Shows push messages in a dialog, split into tabs by message type. The constructor sorts the
 * given list, files each item into one of six per-type lists by msgType, and sizes every view
 * through scaled(), which converts design sizes using screenScale(). onCreate then wires the
 * clicks, attaches the adapter, builds the list of visible tabs and clicks the first one. That
 * click handler is what gives the adapter its first content. applySkin runs last in onCreate and
 * picks between code-built tab styles with a remote background and resource drawables named after
 * the skin style.
 */
package app.message.dialog

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.adaptMargin
import app.coroutines.getColorOrNull
import app.coroutines.layout
import app.coroutines.load
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setImageDrawableByName
import app.registry.ThemeManager
import databinding.DialogMessageListBinding
import app.drawable.StateDrawable
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput
import display.screenScale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * list is sorted in place, so the caller's own list is reordered. A null list leaves every tab
 * hidden and the adapter empty.
 */
class MessageListDialog(context: Context, private val activity: Activity, list: MutableList<PushMsgListOutput.Data>?) : AlertDialog(context, android.R.style.Theme_Dialog){

    // ViewBinding
    private val binding: DialogMessageListBinding = DialogMessageListBinding.inflate(layoutInflater)
    /**
     * One adapter is shared by all tabs, and each tab click replaces its data.
     */
    private val adapter = PushMessageAdapter()

    /**
     * These are the per-type buckets filled in init. type1Items to type5Items hold msgType 1 to 5,
     * and type0Items holds msgType 6. Each bucket keeps the sorted order of the input.
     */
    private var type1Items: MutableList<PushMsgListOutput.Data> = ArrayList()
    private var type2Items: MutableList<PushMsgListOutput.Data> = ArrayList()
    private var type3Items: MutableList<PushMsgListOutput.Data> = ArrayList()
    private var type4Items: MutableList<PushMsgListOutput.Data> = ArrayList()
    private var type5Items: MutableList<PushMsgListOutput.Data> = ArrayList()
    private var type0Items: MutableList<PushMsgListOutput.Data> = ArrayList()

    /**
     * Visible tab buttons, in the fixed order 1, 2, 3, 4, 5, 0. selectedIndex indexes this list,
     * not the type number. Example: with only types 3 and 6 present, the list is [btnMesType3,
     * btnMesType0] and index 0 is the type-3 tab.
     */
    private var tabButtons = ArrayList<View>()
    private var selectedIndex = 0

    /**
     * Listeners must be bound before setupTabs, because setupTabs loads the first tab's data by
     * clicking it. A click with no listener would check the button but leave the list empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 点击监听
        bindClickListeners()
        // 列表
        setupRecyclerView()
        // tabs
        setupTabs()
        // 皮肤处理
        applySkin(SystemSettingsManager.getSkinStyle())
    }

    /**
     * Runs on every show. It makes the window full width with a height that follows the content,
     * and clears the theme's window background so only the dialog's own background image shows.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    // 设置
    private fun setupRecyclerView() {
        binding.rvMessage.layoutManager = LinearLayoutManager(context)
        binding.rvMessage.adapter = adapter
    }

    private fun setupTabs() {
        // An empty type hides its button and its divider line and is left out of tabButtons, so a
        // GONE button never gets an index.
        if (type1Items.isEmpty()) {
            binding.btnMesType1.visibility = View.GONE
            binding.line1.visibility = View.GONE
        } else {
            binding.btnMesType1.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType1)
        }
        if (type2Items.isEmpty()) {
            binding.btnMesType2.visibility = View.GONE
            binding.line2.visibility = View.GONE
        } else {
            binding.btnMesType2.visibility = View.VISIBLE
            binding.line2.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType2)
        }
        if (type3Items.isEmpty()) {
            binding.btnMesType3.visibility = View.GONE
            binding.line3.visibility = View.GONE
        } else {
            binding.btnMesType3.visibility = View.VISIBLE
            binding.line3.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType3)
        }
        if (type4Items.isEmpty()) {
            binding.btnMesType4.visibility = View.GONE
            binding.line4.visibility = View.GONE
        } else {
            binding.btnMesType4.visibility = View.VISIBLE
            binding.line4.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType4)
        }
        if (type5Items.isEmpty()) {
            binding.btnMesType5.visibility = View.GONE
            binding.line5.visibility = View.GONE
        } else {
            binding.btnMesType5.visibility = View.VISIBLE
            binding.line5.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType5)
        }
        // The type-0 tab has no divider line, so only its button is toggled.
        if (type0Items.isEmpty()) {
            binding.btnMesType0.visibility = View.GONE
        } else {
            binding.btnMesType0.visibility = View.VISIBLE
            tabButtons.add(binding.btnMesType0)
        }
        // A single tab needs no separators, so all five lines are hidden, including one that was
        // just made visible above.
        if(tabButtons.size == 1){
            binding.line1.visibility = View.GONE
            binding.line2.visibility = View.GONE
            binding.line3.visibility = View.GONE
            binding.line4.visibility = View.GONE
            binding.line5.visibility = View.GONE
        }
        // With zero tabs this does nothing, and the adapter keeps no data.
        selectTab(selectedIndex)
    }

    /**
     * Builds the tab look in code. Unchecked tabs get an empty drawable as background. Checked
     * tabs get a rounded top-to-bottom gradient with a thin stroke. Text is white when checked,
     * and otherwise the sub_text color or a fixed fallback when that color is missing.
     */
    private fun styleTabButton(button: RadioButton) {
        // 定义
        val stateDrawable = StateDrawable().apply {
            // 未选
            addState(
                intArrayOf(-android.R.attr.state_checked),
                GradientDrawable()
            )

            // 选中
            addState(
                intArrayOf(android.R.attr.state_checked),
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Radius, stroke width and text size are design values converted to pixels, so
                    // they shrink or grow with the screen like the rest of the layout.
                    cornerRadius = 12.scaled<Float>()
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    colors = intArrayOf(Color.parseColor("#1974E6"), Color.parseColor("#4195FF"))
                    setStroke(1.scaled<Int>(),Color.parseColor("#661B75E7"))
                }
            )
        }

        // 应用背景 Drawable 到按钮
        button.background = stateDrawable
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())


        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),  // 选中状态
            intArrayOf(-android.R.attr.state_checked) // 非选中状态
        )
        val colors = intArrayOf(
            Color.WHITE,  // 选中时为白色
            button.context.getColorOrNull("sub_text") ?: Color.parseColor("#484E56")   // 未选时为 sub_text 颜色
        )
        // 应用 ColorStateList
        button.setTextColor(ColorStateList(states, colors))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The weight is 500 or 400 on API 28 and up, and bold or normal below that. It is
            // picked once from isSelected when the style is applied. It is not part of a state
            // list, so it stays fixed when the tab is checked later.
            button.setTypeface(Typeface.create(button.typeface, if (button.isSelected) 500 else 400, false))
        } else {
            button.setTypeface(null, if (button.isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }


    private fun selectTab(index: Int) {
        // performClick on a RadioButton checks it and runs the listener from bindClickListeners.
        // That listener is what loads the tab's items into the adapter.
        if (tabButtons.isNotEmpty()) tabButtons[index].performClick()
    }


    private fun bindClickListeners() {
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.btnMesType1.setOnClickListener { selectType1Tab(it) }
        binding.btnMesType2.setOnClickListener { selectType2Tab(it) }
        binding.btnMesType3.setOnClickListener { selectType3Tab(it) }
        binding.btnMesType4.setOnClickListener { selectType4Tab(it) }
        binding.btnMesType5.setOnClickListener { selectType5Tab(it) }
        binding.btnMesType0.setOnClickListener { selectType0Tab(it) }
    }

    // 关闭事件
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Each tab handler scrolls to the top, swaps the adapter's data, and then records the tab's
     * position in tabButtons. This means a newly chosen tab starts at its first item.
     */
    private fun selectType1Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type1Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType1.id }
    }

    private fun selectType2Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type2Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType2.id }
    }

    private fun selectType3Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type3Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType3.id }
    }

    private fun selectType4Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type4Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType4.id }
    }

    private fun selectType5Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type5Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType5.id }
    }

    private fun selectType0Tab(view: View) {
        binding.rvMessage.scrollToPosition(0)
        adapter.setData(type0Items)
        selectedIndex = tabButtons.indexOfFirst { it.id == binding.btnMesType0.id }
    }

    /**
     * Runs in the constructor, before onCreate. Kotlin runs property initializers and init blocks
     * in source order. The binding and the six type lists are declared above this block, so they
     * already exist when it fills them.
     */
    init {
        // 屏幕适配处理
        binding.ivBg.adaptMargin(0, 0, 0, 20.scaled<Int>())
        // Sizes here are design values converted by scaled(). For example, with screenScale() at
        // 0.75, the 484 height becomes 363 px.
        binding.ivBg.layout(height = 484.scaled<Int>())

        binding.tvTitle.adaptMargin(65.scaled<Int>(), 42.scaled<Int>())
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22.scaled<Float>())

        binding.ivClose.load(OnlineResourceManager.staticImgUrl("ic_close", "png"))
        binding.ivClose.layout(32.scaled<Int>(), 32.scaled<Int>())
        // Negative margins scale too: -4 at scale 0.9 gives -3.6, which rounds to -4.
        binding.ivClose.adaptMargin(top = (-4).scaled<Int>())

        // ivBg 布局时的回调
        val value = 24.scaled<Int>()
        // The listener is registered once, on ivBg's tree observer. It receives ivBg, the binding
        // and 24 converted to pixels.
        binding.ivBg.viewTreeObserver.addOnGlobalLayoutListener(MessageListDialogLayoutListener(binding.ivBg, binding, value))

        binding.srlTab.layout(92.scaled<Int>())
        binding.srlTab.adaptMargin(44.scaled<Int>(), 88.scaled<Int>())

        binding.btnMesType1.layout(height = 28.scaled<Int>())
        binding.btnMesType1.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        // 0.8.scaled<Int>() keeps the divider visible on small screens. At scale 0.5 the product
        // 0.4 is raised to 1 px instead of rounding to 0.
        binding.line1.layout(72.scaled<Int>(), 0.8.scaled<Int>())
        binding.line1.adaptMargin(8.scaled<Int>(), 4.scaled<Int>(), 8.scaled<Int>(), 4.scaled<Int>())

        binding.btnMesType2.layout(height = 28.scaled<Int>())
        binding.btnMesType2.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        binding.line2.layout(72.scaled<Int>(), 0.8.scaled<Int>())
        binding.line2.adaptMargin(8.scaled<Int>(), 4.scaled<Int>(), 8.scaled<Int>(), 4.scaled<Int>())

        binding.btnMesType3.layout(height = 28.scaled<Int>())
        binding.btnMesType3.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        binding.line3.layout(72.scaled<Int>(), 0.8.scaled<Int>())
        binding.line3.adaptMargin(8.scaled<Int>(), 4.scaled<Int>(), 8.scaled<Int>(), 4.scaled<Int>())

        binding.btnMesType4.layout(height = 28.scaled<Int>())
        binding.btnMesType4.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        binding.line4.layout(72.scaled<Int>(), 0.8.scaled<Int>())
        binding.line4.adaptMargin(8.scaled<Int>(), 4.scaled<Int>(), 8.scaled<Int>(), 4.scaled<Int>())

        binding.btnMesType5.layout(height = 28.scaled<Int>())
        binding.btnMesType5.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        binding.line5.layout(72.scaled<Int>(), 0.8.scaled<Int>())
        binding.line5.adaptMargin(8.scaled<Int>(), 4.scaled<Int>(), 8.scaled<Int>(), 4.scaled<Int>())

        binding.btnMesType0.layout(height = 28.scaled<Int>())
        binding.btnMesType0.setPadding(12.scaled<Int>(), 0, 12.scaled<Int>(), 0)
        binding.btnMesType0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())

        binding.srlMessage.layout(168.scaled<Int>(), 280.scaled<Int>())
        binding.srlMessage.adaptMargin(top = 116.scaled<Int>(), right = 61.scaled<Int>())

        if(list != null){
            if(list.size > 1){
                // Sorting happens before bucketing, so each bucket inherits the comparator's
                // order. Lists of 0 or 1 items are not sorted.
                list.sortWith(MessageListDialogComparator())
            }
        }

        // Items whose msgType is not 1 to 6 match no branch, land in no bucket and are never
        // shown.
        list?.forEach { item ->
            when (item.msgType) {
                1 -> {
                    type1Items.add(item)
                }

                2 -> {
                    type2Items.add(item)
                }

                3 -> {
                    type3Items.add(item)
                }

                4 -> {
                    type4Items.add(item)
                }

                5 -> {
                    type5Items.add(item)
                }

                // msgType 6 fills type0Items, which is the list behind btnMesType0.
                6 -> {
                    type0Items.add(item)
                }
            }
        }

        window?.run {
            // The no-title feature is requested here in the constructor, before onCreate installs
            // the content. Window.requestFeature has to be called before content is added.
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.CENTER)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        // The binding root becomes the dialog's content view.
        setView(binding.root)
    }

    /**
     * Public, so it can re-skin a dialog that is already open. onCreate calls it with the stored
     * skin style.
     */
    fun applySkin(skinStyle: String){
        // The vn_origin_g theme loads a remote background and styles the tabs in code. Every other
        // theme uses local resources looked up by name.
        if(OnlineResourceManager.THEME == "vn_origin_g"){
            binding.ivBg.load(OnlineResourceManager.onlineRes(context = ThemeManager.AppContextHolder.get(), folder = "dialog", name = "bg_login_news"))

            // style tabs
            styleTabButton(binding.btnMesType1)
            styleTabButton(binding.btnMesType2)
            styleTabButton(binding.btnMesType3)
            styleTabButton(binding.btnMesType4)
            styleTabButton(binding.btnMesType5)
            styleTabButton(binding.btnMesType0)

        }else{
            // Names are built from the lowercased style. For example, skinStyle "Blue" gives
            // dialog_vn_login_news_bg_blue for the background and skin_select_login_news_blue for
            // every tab.
            val bgImageName = "dialog_vn_login_news_bg_${skinStyle.lowercase()}"
            binding.ivBg.setImageDrawableByName(bgImageName)

            // 切换tab皮肤
            binding.btnMesType1.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
            binding.btnMesType2.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
            binding.btnMesType3.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
            binding.btnMesType4.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
            binding.btnMesType5.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
            binding.btnMesType0.setBackgroundDrawableByName("skin_select_login_news_${skinStyle.lowercase()}")
        }
    }

}

// 按屏幕比例换算设计尺寸，整数类型时 0~1 之间的值取 1
private inline fun <reified T : Number> Int.scaled(): T {
    // Multiplies a design size by screenScale() and picks the result type from the reified T. For
    // Int and Long, products strictly between 0 and 1 become 1, so tiny sizes stay visible. 0
    // stays 0, and a small negative such as -0.4 still rounds to 0. Example at scale 0.9:
    // 14.scaled<Float>() gives 12.6, and 14.scaled<Int>() gives 13. Any other T throws
    // IllegalStateException.
    val value = this * screenScale()
    return when (T::class) {
        Float::class -> value as T
        Double::class -> value.toDouble() as T
        Int::class -> (if (value > 0f && value < 1f) 1f else value).roundToInt() as T
        Long::class -> (if (value > 0f && value < 1f) 1f else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

// 按屏幕比例换算设计尺寸，整数类型时 0~1 之间的值取 1
private inline fun <reified T : Number> Double.scaled(): T {
    // Same conversion for fractional design sizes such as 0.8. The product is a Double here, so
    // the Float result is narrowed from it.
    val value = screenScale() * this
    return when (T::class) {
        Float::class -> value.toFloat() as T
        Double::class -> value as T
        Int::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToInt() as T
        Long::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

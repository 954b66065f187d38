/*
 * Shows a dialog that lists notices, with a styled count line and a button that leads to the
 * message screen. bindViews sizes the views, fills the RecyclerView from noticeList and wires
 * clicks. onResume then loads the remote images and builds the count text. Tapping a notice or the
 * submit button goes through goToMessage, which acts on login state and then dismisses; tapping
 * the root or the close icon only dismisses. isLongList is read once from noticeList's size and
 * switches the list's height, padding and fading edge and the bottom background's margin.
 */
package notices

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.getResourceId
import app.util.loadImage
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel
import base.BaseBindingDialogFragment
import app.util.ClickTracker
import app.util.PopupManager
import app.util.ToastUtils
import androidx.core.content.ContextCompat
import databinding.DialogVnNoticesBinding
import app.property.activityViewModel
import delegate.viewBinding
import org.sytavik.wbpalmstar.uex11818.base.R
import notices2.NoticeAdapter
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addLanguageCode
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import app.util.display.dp

class VnNoticesDialog : BaseBindingDialogFragment<DialogVnNoticesBinding>() {
    override val binding: DialogVnNoticesBinding by viewBinding()
    private val userViewModel: UserViewModel by activityViewModel(AppViewModelFactory.get())
    /**
     * 通知列表适配器，首次访问时创建
     */
    val adapter: NoticeAdapter by lazy {
        //创建 Adapter，点击任意通知跳转消息页
        NoticeAdapter {
            // Every notice click takes the same path as the submit button, so tapping any item
            // also closes the dialog.
            goToMessage()
        }
    }
    /**
     * 判断当前是否为长列表模式（通知数量 >= 3）
     */
    private val isLongList by lazy { noticeList.size >= 3 }


    /**
     * adaptLayout reads isLongList first, so the lazy value is fixed from noticeList's size at
     * that moment.
     */
    override fun DialogVnNoticesBinding.bindViews() {
        adaptLayout()
        setupRecyclerView()
        setupListeners()
    }

    /**
     * 按屏幕密度设置各控件尺寸与边距
     */
    private fun DialogVnNoticesBinding.adaptLayout() {

        ivBgLight.setSize(529.dp, 419.dp)
        ivBgLight.setMargins(top = 34.dp)

        content.setSize(324.dp) // 只设置宽度
        content.setMargins(top = 172.dp)

        ivTitle.setSize(302.dp, 68.dp)
        ivTitle.setMargins(top = 32.dp)

        bottomSpaceView.setSize(94.dp, 26.dp)

        // dp<Float>() yields pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling the value a
        // second time.
        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.dp<Float>())
        itemTitle.setTypeface(null, Typeface.BOLD)
        itemTitle.setTextColorByName("my_notices_item_title")

        itemText2.setMargins(top = 4.dp)
        itemText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.dp<Float>())

        // With 2 notices, isLongList is false and the list gets a fixed 184.dp height with no
        // padding or fade. With 5 notices, the height is 0 and the next lines add 96.dp bottom
        // padding and a 96.dp fading edge.
        val valueHeight: Int = if (isLongList) {
            0
        } else {
            184.dp
        }

        recycler.setSize(252.dp, valueHeight)
        recycler.setMargins(top = 10.dp)

        recycler.setPadding(0,0, 0, if (isLongList) 96.dp else 0)
        recycler.setFadingEdgeLength(if (isLongList) 96.dp else 0)

        bottomNavLine.setSize(height = 80.dp)
        ivBottomBg.setSize(height = 219.dp)
        // The long-list case pushes the bottom background down by 40.dp more (129.dp against
        // 89.dp).
        ivBottomBg.setMargins(top = if (isLongList) 129.dp else 89.dp)

        ivBottomBoyImg.setSize(height = 171.dp)
        ivBottomBoyImg.setMargins(bottom = 7.dp)

        ivGoPageBtn.setSize(200.dp, 68.dp)
        ivGoPageBtn.setMargins(top = 142.dp)

        itemSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.dp<Float>())
        itemSubmit.setTypeface(null, Typeface.BOLD)
        itemSubmit.setTextColorByName("my_notices_item_submit")


        ivClose.setSize(32.dp, 32.dp)
        ivClose.setMargins(top = 24.dp)
    }

    private fun DialogVnNoticesBinding.setupRecyclerView() {
        //设置 RecyclerView
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // setData receives noticeList before the adapter is attached, so the first layout already
        // has the items.
        adapter.setData(noticeList)
        recycler.adapter = adapter

        // Item 间隔（避免重复添加）
        if (recycler.itemDecorationCount == 0) {
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // viewLayoutPosition is used instead of the adapter position, so offsets
                    // follow where the view sits in the current layout.
                    val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    // 顶部
                    outRect.top = if (position == 0) 0 else 4.dp
                    // 底部（最后一个不留多余空白）
                    outRect.bottom = if (position != noticeList.size - 1) 4.dp else 0
                }
            })
        }
    }

    private fun DialogVnNoticesBinding.setupListeners() {
        // Tapping anywhere on the root outside a child that consumes the click closes the dialog.
        root.setOnClickListener {
            ClickTracker.track(it)
            dismiss()
        }

        itemSubmit.setOnClickListener {
            ClickTracker.track(it)
            goToMessage()
        }

        ivClose.setOnClickListener {
            ClickTracker.track(it)
            dismiss()
        }
    }


    /**
     * Every branch ends in dismiss(), so the dialog closes even when only the register dialog or
     * the guest toast is shown.
     */
    private fun goToMessage() {
        if (!LoginManager.isLogin()) {
            PopupManager.showRegisterDialog(context)
        } else {
            if (LoginManager.isGuestLogin()) {
                //  游客登录时仅提示
                ToastUtils.showShortToast(
                    context,
                    getString(R.string.lottery_game_first_recharge_effect_noguest)
                )
            } else {
                // The check skips starting a second copy of the message screen when this dialog is
                // already hosted by it.
                if (activity !is MyMessageActivity)
                    startActivity(Intent(activity, MyMessageActivity::class.java))

            }
        }
        dismiss()
    }


    /**
     * 追加一段带颜色、可选粗体与字号的文本
     */
    private fun SpannableStringBuilder.appendStyledText(
        text: String,
        colorPath: String,
        isBold: Boolean = false,
        size: Int = 0
    ) {
        val ctx = context ?: return   // context 为空时不追加

        // The text is styled in its own builder and then appended, so the spans cover only this
        // piece and not text appended earlier.
        val span = SpannableStringBuilder(text).apply {
            // 颜色
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, ctx.getResourceId("color", colorPath))),
                0, length, 0
            )
            // 粗体
            if (isBold) {
                // Colour is resolved by name through getResourceId("color", colorPath), so
                // colorPath must name an existing colour resource.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 字号
            if (size > 0) {
                // size is taken in dp and turned into pixels by .dp. The default of 0 adds no size
                // span, so the text keeps the TextView's own size.
                setSpan(
                    AbsoluteSizeSpan(size.dp),
                    0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        append(span)
    }

    /**
     * 绑定资源图片、排版
     */
    private fun DialogVnNoticesBinding.bindNoticeContent() {
        ivBgLight.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_bg_light"))
        ivTopBg.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_bg_top"))
        // Only the title key goes through addLanguageCode. The other images use the same key for
        // every language.
        ivTitle.loadImage(OnlineResourceManager.staticMyNotices("vn", addLanguageCode("img_title")))
        ivMidBg.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_bg_mid"))

        //给 TextView 或样式化文本赋值
        val spannable = SpannableStringBuilder("")

        spannable.appendStyledText(
            getString(R.string.my_notices_item_text2) + " ",
            "my_notices_item_text",
            size = 10
        )

        // With 4 notices, the result reads text2 then a space, a bold 4 at 12 and the title
        // colour, then a space and text3. Both surrounding parts are set at 10 in the text colour.
        val countString = "${noticeList.size}"
        spannable.appendStyledText(
            countString,
            "my_notices_item_title",
            isBold = true,
            size = 12
        )

        spannable.appendStyledText(
            " " + getString(R.string.my_notices_item_text3),
            "my_notices_item_text",
            size = 10
        )

        // Assigning a new text replaces the previous one, so repeated resumes do not duplicate the
        // count line.
        itemText2.text = spannable


        ivBottomBg.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_bg_bottom")) // 背景图
        ivBottomBoyImg.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_children")) // 男孩图片

        ivGoPageBtn.loadImage(OnlineResourceManager.staticMyNotices("vn", "img_bottom_btn_bg")) // 跳转按钮背景
        // The close icon comes from staticImgUrl rather than the staticMyNotices set used for the
        // other images.
        ivClose.loadImage(OnlineResourceManager.staticImgUrl("ic_close", "png"))

    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the images are requested again and the count reflects
        // noticeList's size at that time.
        binding.bindNoticeContent()
    }
}

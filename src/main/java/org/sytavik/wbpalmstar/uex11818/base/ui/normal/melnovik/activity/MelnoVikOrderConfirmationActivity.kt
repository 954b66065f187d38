/*
 * Drives a points-mall order confirmation screen. onCreate first shows a notice dialog whose
 * callback finishes the activity. It then styles the views for the current theme, reads the
 * Product from the launching intent, wires the listeners and starts collecting the redeem result.
 * Item products need a receiver name, phone and address, which are checked before viewModel.redeem
 * runs; fund products go straight to redeemFund. The switch state in hasReceiverName is seeded
 * from the details stored in PointMallInfoSP, and when a redeem succeeds it decides whether those
 * stored details are rewritten or cleared.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Color
import android.view.View
import base.ui.activity.BaseActivity
import databinding.ActivityPointsMallOrderConfirmationBinding
import dialog.NoticeDialogFragment
import app.lottery.AppViewModelFactory
import app.coroutines.commitWithBlock
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.StringRes
import res.ViewIds
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.ThemeManager
import viewbinding.ViewBindingMode
import app.orderprogress.PointMallViewModel as PointsMallViewModel
import delegate.viewBinding
import delegate.viewModels
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import app.util.display.dp
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setBackgroundColorByName
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import app.res.FontResources
import app.registry.AppContextHolder
import extensions.collect
import melnovik.result.MelnoVikResultDialog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PointMallInfoSP
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import util.dpToPx
import android.os.Bundle
import app.util.display.TypefaceUtils
import image.RoundCornerTransform
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.formatAmount
import app.util.formatPoints

// Submits the order, restores the saved receiver details into the form,
// and draws the card background.
// Applies the theme colours, sizes and typefaces to the order confirmation views.
class MelnoVikOrderConfirmationActivity: BaseActivity() {

    companion object {

        /**
         * Corner radius and stroke width of the input boxes drawn by updateCardBackground, given
         * in dp and converted with dpToPx each time a box is drawn.
         */
        private const val CARD_RADIUS_DP = 8
        private const val CARD_STROKE_WIDTH_DP = 1
        /**
         * These three are color resource names, not color values: updateCardBackground resolves
         * them through getColorOrNull and uses 0, a fully transparent color int, when a name does
         * not resolve.
         */
        private const val CARD_WHITE_LIGHT1: String = "points_mall_card_white_lv_1"
        private const val CARD_SIDE1 = "points_mall_side_1_color"
        /**
         * Used only for the ph skin's normal-state stroke, and always after addAppearanceSuffix
         * has appended its suffix.
         */
        private const val CARD_DIVIDE_IN_PH = "ph_all_item_divider"
    }

    /**
     * Inflated by the delegate in INFLATE mode; onCreate sets its root as the content view before
     * any styling or binding, and every handler here reads the form through it.
     */
    private val binding: ActivityPointsMallOrderConfirmationBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * Shared by both submit paths: submitOrder(view) calls redeem or redeemFund on it, and
     * submitOrder() collects its submitResult stream to show the outcome.
     */
    private val viewModel: PointsMallViewModel by viewModels(AppViewModelFactory.instance)

    /**
     * Set from the intent extra "entity" in bindProductData. It stays null when that extra is
     * missing or is not a Product, and then a submit click does nothing and no product text is
     * filled.
     */
    var product: Product? = null

    //提示弹窗，回调时关闭当前页面
    private fun showDialog() {
        // Built with cancelable = false and no cancel button; the callback attached below finishes
        // the activity, so closing the dialog through its callback also leaves this screen.
        val dialog = NoticeDialogFragment.defaultBuilder.build(
            message = getString(StringRes.orderDialogMessage),
            showCancelButton = false,
            cancelable = false
        )
        val containerId = ViewIds.dialogContainer
        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        //已存在同名弹窗时复用，否则添加新弹窗
        val existing = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment
        if (existing != null) {
            // The found fragment is already attached under this tag, so it is shown again rather
            // than added, which keeps a single copy in dialogContainer.
            fragmentManager.commitWithBlock(existing, tag, false, null) { show(existing) }
        } else {
            fragmentManager.commitWithBlock(dialog, tag, false, null) { add(containerId, dialog, tag) }
        }
        (existing ?: dialog).setCallback {
            // The callback goes on whichever instance was committed above: the reused one when a
            // match was found, otherwise the new one, so the freshly built dialog is simply
            // dropped when a match exists.
            finish()
        }
    }

    /**
     * Each click flips the save-details switch, and the switch style is redrawn to match it.
     */
    private fun onAgreementClick(view: View) {
        hasReceiverName = !hasReceiverName
        // Redrawn right after the flip so the knobs and background always match hasReceiverName;
        // the stored details are not touched here, only when a redeem succeeds.
        refreshSwitchStyle()
    }

    /**
     * Runs on the submit button click. For an ITEM it validates all three receiver fields and then
     * redeems. For a FUND it redeems with only the product id. Any other type, or a null product,
     * does nothing.
     */
    private fun submitOrder(view: View) {
        product?.let { current ->
            when (current.productType) {
                ProductType.ITEM -> {

                    // --- 1. 收货人 (binding.edtReceiveName) ---
                    val receiverName = binding.edtReceiveName.text.toString()
                    // The three checks run without an early return, so one click marks every blank
                    // field at once; an empty name plus an empty address shows both errors, not
                    // just the first.
                    var hasName = true
                    // isBlank treats whitespace-only input as missing, so "   " shows the error
                    // here; the focus-loss handlers test isEmpty and let the same input pass.
                    if (receiverName.isBlank()) {
                        updateCardBackground(binding.edtReceiveName, true)
                        binding.tvReceiveNameError.visibility = View.VISIBLE
                        hasName = false
                    } else {
                        updateCardBackground(binding.edtReceiveName, false)
                        binding.tvReceiveNameError.visibility = View.GONE
                    }

                    // --- 2. 手机号 (binding.edtPhoneNumber) ---
                    val phoneNumber = binding.edtPhoneNumber.text.toString()
                    var hasPhone = true
                    if (phoneNumber.isBlank()) {
                        updateCardBackground(binding.edtPhoneNumber, true)
                        binding.tvPhoneNumberError.visibility = View.VISIBLE
                        hasPhone = false
                    } else {
                        updateCardBackground(binding.edtPhoneNumber, false)
                        binding.tvPhoneNumberError.visibility = View.GONE
                    }

                    // --- 3. 收货地址 (binding.edtReceiveAddress) ---
                    val receiverAddress = binding.edtReceiveAddress.text.toString()
                    var hasAddress = true
                    if (receiverAddress.isBlank()) {

                        // Address errors are drawn on receiveAddressLayout, the wrapper that
                        // initializeViews gave the card background, not on the EditText itself.
                        updateCardBackground(binding.receiveAddressLayout, true)
                        binding.tvReceiveAddressError.visibility = View.VISIBLE
                        hasAddress = false
                    } else {
                        updateCardBackground(binding.receiveAddressLayout, false)
                        binding.tvReceiveAddressError.visibility = View.GONE
                    }

                    // --- 4. 最终提交判断 ---
                    if (hasName && hasPhone && hasAddress) {
                        // Reached only when all three flags stayed true. The field text is sent as
                        // typed, without trimming, and the outcome arrives through the collector
                        // registered in submitOrder().
                        viewModel.redeem(
                            product?.id,
                            receiverName,
                            phoneNumber,
                            receiverAddress
                        )
                    }
                }
                ProductType.FUND -> {
                    // A fund redemption reads and validates none of the receiver fields, which
                    // bindProductData left hidden for this type.
                    viewModel.redeemFund(product?.id)
                }
                else -> {}
            }
        }
    }

    /**
     * Registers a collector on viewModel.submitResult tied to this activity. initData calls it
     * once from onCreate, so it is in place before the submit button can be tapped.
     */
    fun submitOrder() {

        viewModel.submitResult().collect(
            activity = this,
        ) {
            // Only Success and Error are handled; any other RepoApiResult value shows nothing and
            // saves nothing.
            if (it is RepoApiResult.Success) {
                // hasReceiverName is read when the result arrives, not when submit was tapped, so
                // flipping the switch while the request is pending still changes what gets stored.
                val sp = PointMallInfoSP()
                // With the switch off, an item's order overwrites the saved details with empty
                // strings, so the next restore leaves the form blank and the switch off.
                if (hasReceiverName) {
                    // With the switch on, the current text of all three fields is stored, so for
                    // example name "A", phone "1" and address "X" are what restoreReceiveInfo
                    // refills on the next visit.
                    sp.saveReceiveName(binding.edtReceiveName.text.toString())
                    sp.saveReceivePhone(binding.edtPhoneNumber.text.toString())
                    sp.saveReceiveAddress(binding.edtReceiveAddress.text.toString())
                } else if (product?.productType == ProductType.ITEM) {
                    sp.saveReceiveName("")
                    sp.saveReceivePhone("")
                    sp.saveReceiveAddress("")
                }
                // newInstance(true) marks a success; the Error branch below passes false together
                // with the message from it.error.msg.
                MelnoVikResultDialog.newInstance(true).show(supportFragmentManager, null)
            } else if (it is RepoApiResult.Error) {
                MelnoVikResultDialog.newInstance(false, it.error.msg)
                    .show(supportFragmentManager, null)
            }
        }

    }
    //收货人输入框焦点监听，焦点切换时更新UI
    private fun onReceiveNameFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtReceiveName.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvReceiveNameError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(binding.edtReceiveName, true)
            } else {
                //隐藏错误提示
                binding.tvReceiveNameError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(binding.edtReceiveName, false)
            }
        }

    }

    //手机号输入框焦点监听，焦点切换时更新UI
    private fun onPhoneNumberFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtPhoneNumber.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvPhoneNumberError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(
                    binding.edtPhoneNumber,
                    true
                )
            } else {
                //隐藏错误提示
                binding.tvPhoneNumberError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(
                    binding.edtPhoneNumber,
                    false
                )
            }
        }
    }

    //收货地址输入框焦点监听，焦点切换时更新UI
    private fun onReceiveAddressFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtReceiveAddress.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvReceiveAddressError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(binding.receiveAddressLayout, true)
            } else {
                //隐藏错误提示
                binding.tvReceiveAddressError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(binding.receiveAddressLayout, false)
            }
        }
    }

    //清空输入框内容
    private fun clearReceiveName(view: View) {
        // setText goes through the TextWatcher that bindListeners added for this field, the same
        // as typing does, so whatever that watcher does for empty text also happens here.
        binding.edtReceiveName.setText("")
    }

    private fun clearPhoneNumber(view: View) {
        // Same as clearReceiveName, for the phone field and its watcher.
        binding.edtPhoneNumber.setText("")
    }

    private fun clearReceiveAddress(view: View) {
        // Same as clearReceiveName, for the address field and its watcher.
        binding.edtReceiveAddress.setText("")
    }

    /**
     * Lets the layout draw under a transparent status bar. setAppearanceLightStatusBars(true),
     * which asks for dark status bar icons, is passed only when the current style is DAY.
     */
    override fun setupImmersiveWindow() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            setAppearanceLightStatusBars(ThemeManager.AppContextHolder.currentStyle() == AppearanceStyle.DAY)
        }
    }

    /**
     * An extension on the binding, so view ids resolve without a prefix. Most views get dp sizes
     * and margins, then branch on themeName() == "ph". ph builds color names with
     * addAppearanceSuffix, and sometimes addSkinColorSuffix, and uses FontResources.primary. Other
     * themes use fixed names and keep the view's current typeface. A color name that does not
     * resolve falls back to 0.
     */
    fun ActivityPointsMallOrderConfirmationBinding.initializeViews() {
        val themeManager = ThemeManager
        val rootView = root
        // 背景区域
        if (themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
            // Night wraps the key with both suffix helpers before the lookup by name; any other
            // style uses a literal color instead of a resource.
            val bgKey: String = addSkinColorSuffix(addAppearanceSuffix("home_main_bg"))
            rootView.setBackgroundColorByName(bgKey)
        } else {
            rootView.setBackgroundColor(Color.parseColor("#F6F7F8"))
        }

        // Card 1 - 卡片: 12dp top, 16dp left/right, 161dp高度
        cardContainer.setMargins(16.dp<Int>(), 12.dp<Int>(), 16.dp<Int>())
        cardContainer.setSize(height = 161.dp<Int>())
        cardContainer.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12.dp<Float>()
            // ph主题使用蓝色卡片背景，其他主题使用白色背景
            val bgColor = if (themeManager.themeName() == "ph") {
                val blueCard = addSkinColorSuffix(addAppearanceSuffix("ph_blue_game_card_bg"))
                cardContainer.context.getColorOrNull(blueCard)
            } else {
                // Outside ph the card fill uses the same color name that CARD_WHITE_LIGHT1 holds,
                // written here as a literal.
                val whiteBg = "points_mall_card_white_lv_1"
                cardContainer.context.getColorOrNull(whiteBg)
            }
            // getColorOrNull gives null for a name it cannot resolve, and the 0 used then draws a
            // fully transparent fill.
            setColor(bgColor ?: 0)
        }

        // 灰色方块: 72dp, 左16dp, 顶16dp
        grayCard.setSize(72.dp<Int>(), 72.dp<Int>())
        grayCard.setMargins(16.dp<Int>(), 16.dp<Int>())
        grayCard.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 4.dp<Float>()
            // ph主题使用变量或默认值
            val bgColor = if (themeManager.themeName() == "ph") {
                // Inside ph only the night style looks up a color name; day uses the literal given
                // in the comment below.
                if (themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                    val blueCardSecondBg =
                        addSkinColorSuffix(addAppearanceSuffix("ph_blue_card_second_bg"))
                    grayCard.context.getColorOrNull(blueCardSecondBg)
                } else {
                    // day模式使用默认的ph灰色背景 #F2F4F9
                    Color.parseColor("#F2F4F9")
                }
            } else {
                val grayBgKey = "points_mall_card_gray"
                grayCard.context.getColorOrNull(grayBgKey)
            }
            setColor(bgColor ?: 0)
        }

        // 积分图标: 16dp
        val resourceManager = OnlineResourceManager
        // pointIcon and pointIcon2 load the same "ic_point" entry through staticMelnoVik.
        pointIcon.loadImage(resourceManager.staticMelnoVik("ic_point"))
        pointIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        pointIcon.setMargins(4.dp<Int>())

        titleText.setMargins(left = 8.dp<Int>(), right = 16.dp<Int>())
        // ph主题使用特殊文字颜色和字体
        if (themeManager.themeName() == "ph") {
            titleText.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(titleText.context, FontResources.primary)
            // The weight-taking Typeface.create overload exists only from API 28 (P). There the ph
            // title gets weight 590; older devices fall back to the BOLD style of the same font.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                titleText.typeface = Typeface.create(typeface, 590, false)
            } else {
                titleText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            // Non-ph themes reuse the view's current typeface and only raise its weight to 600 on
            // API 28 and later.
            titleText.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                titleText.typeface = Typeface.create(titleText.typeface, 600, false)
            } else {
                titleText.setTypeface(titleText.typeface, Typeface.BOLD)
            }
        }
        // Passed as COMPLEX_UNIT_PX, so the pixel value from the dp helper is applied as is and
        // TextView does no further sp scaling.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        pointsText.setMargins(4.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            pointsText.setTextColorByName(addAppearanceSuffix("points_mall_all_points_color"))
            val typeface = ResourcesCompat.getFont(pointsText.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pointsText.typeface = Typeface.create(typeface, 590, false)
            } else {
                pointsText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            // 其他主题使用默认蓝色文字
            pointsText.setTextColorByName("points_mall_point_blue_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pointsText.typeface = Typeface.create(pointsText.typeface, 600, false)
            } else {
                pointsText.setTypeface(pointsText.typeface, Typeface.BOLD)
            }
        }
        // Sizes of 12 or 14 from the dp helper, all passed as pixels, recur for every text view
        // below.
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        subtitleText.setMargins(top = 10.dp<Int>())
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            subtitleText.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            subtitleText.setTextColorByName("points_mall_secondary_text_color")
        }
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        // 标签文字: 右边距16dp
        labelText.setMargins(right = 16.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            labelText.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(labelText.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                labelText.typeface = Typeface.create(typeface, 590, false)
            } else {
                labelText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            labelText.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                labelText.typeface = Typeface.create(labelText.typeface, 600, false)
            } else {
                labelText.setTypeface(labelText.typeface, Typeface.BOLD)
            }
        }
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        // 积分图标2: 16dp
        pointIcon2.loadImage(resourceManager.staticMelnoVik("ic_point"))
        pointIcon2.setSize(16.dp<Int>(), 16.dp<Int>())
        pointIcon2.setMargins(right = 4.dp<Int>())

        // 积分说明text: 14dp top, 灰字
        noteText.setMargins(top = 14.dp<Int>())
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            noteText.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            noteText.setTextColorByName("points_mall_secondary_text_color")
        }
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        // Hint text: 右边距4dp
        hintText.setMargins(right = 4.dp<Int>())
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            hintText.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            hintText.setTextColorByName("points_mall_secondary_text_color")
        }
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        // Hint text 2: 12dp top
        hintText2.setMargins(top = 12.dp<Int>())
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            hintText2.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            hintText2.setTextColorByName("points_mall_secondary_text_color")
        }
        hintText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        // 描述Text
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            descText.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
        } else {
            descText.setTextColorByName("points_mall_secondary_text_color")
        }
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        // 积分Text: 12dp
        // ph主题使用特殊字体
        if (themeManager.themeName() == "ph") {
            priceText.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(priceText.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                priceText.typeface = Typeface.create(typeface, 500, false)
            } else {
                priceText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            priceText.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                priceText.typeface = Typeface.create(priceText.typeface, 550, false)
            } else {
                priceText.setTypeface(priceText.typeface, Typeface.BOLD)
            }
        }
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        priceText.text = " 1 "

        // 数量Text: 14dp
        quantityText.setMargins(4.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            quantityText.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(quantityText.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                quantityText.typeface = Typeface.create(typeface, 590, false)
            } else {
                quantityText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            quantityText.setTextColorByName("points_mall_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                quantityText.typeface = Typeface.create(quantityText.typeface, 600, false)
            } else {
                quantityText.setTypeface(quantityText.typeface, Typeface.BOLD)
            }
        }
        quantityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        // Divider: 12dp top, 16dp left/right
        divider.setSize(height = 1.dp<Int>())
        divider.setMargins(16.dp<Int>(), 12.dp<Int>(), 16.dp<Int>())
        // ph主题使用特殊颜色
        if (themeManager.themeName() == "ph") {
            // ph takes the appearance-suffixed divider color name; other themes use a fixed name
            // without suffixes.
            divider.setBackgroundColorByName(addAppearanceSuffix("ph_divider"))
        } else {
            divider.setBackgroundColorByName("points_mall_divider_color")
        }

        // Bottom Bar - ph主题显示，使用 102dp 高度
        bottomBar.visibility = if (themeManager.themeName() == "ph") View.VISIBLE else View.GONE
        // 设置 Bottom Bar 高度为 102dp
        bottomBar.setSize(height = 102.dp<Int>())

        // 为 Bottom Bar 添加独立背景色（半透明）
        val bottomBarBackgroundColor = Color.parseColor("#29BCBCBC")
        // cornerRadii takes eight values, an x/y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so only the two top corners are rounded.
        val bottomBarDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 仅设置顶部圆角（左上、右上）
            cornerRadii = floatArrayOf(
                12.dp<Float>(), 12.dp<Float>(), // topLeft
                12.dp<Float>(), 12.dp<Float>(), // topRight
                0f, 0f, // bottomRight
                0f, 0f   // bottomLeft
            )
            setColor(bottomBarBackgroundColor)
        }
        bottomBar.background = bottomBarDrawable

        // Tab Container: 101dp高度
        tabContainer.setSize(height = 101.dp<Int>())
        // ph主题显示，其他主题隐藏
        tabContainer.visibility = if (themeManager.themeName() == "ph") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 夜间模式使用主题背景色，否则白色
        val tabContainerDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 只设置顶部左侧和右侧的圆角
            cornerRadii = floatArrayOf(
                12.dp<Float>(), 12.dp<Float>(), // topLeft
                12.dp<Float>(), 12.dp<Float>(), // topRight
                0f, 0f,           // bottomRight
                0f, 0f            // bottomLeft
            )
            // Night looks up the skin-suffixed tab color and falls back to 0. Any other appearance
            // uses plain white, whatever the theme name.
            setColor(if (themeManager.appearanceStyle() == AppearanceStyle.NIGHT) {
                val tabBg = "ph_blue_tab_bg_night"
                tabContainer.context.getColorOrNull(addSkinColorSuffix(tabBg)) ?: 0
            } else {
                Color.WHITE
            })
        }
        tabContainer.background = tabContainerDrawable

        // 提交Button: 高度44dp，距离左右边缘24dp，底部46dp（ph）或24dp，渐变色
        submitButton.setSize(height = 44.dp<Int>())
        // ph主题使用24dp左右边距和46dp底部边距
        if (themeManager.themeName() == "ph") {
            // ph raises the bottom margin to 46dp while other themes keep 24dp; left and right
            // stay 24dp in both.
            submitButton.setMargins(
                left = 24.dp<Int>(),
                right = 24.dp<Int>(),
                bottom = 46.dp<Int>()
            )
        } else {
            submitButton.setMargins(
                left = 24.dp<Int>(),
                right = 24.dp<Int>(),
                bottom = 24.dp<Int>()
            )
        }
        // The background is chosen once, from isEnabled at styling time. Enabled draws a
        // left-to-right gradient of two skin-suffixed colors; disabled draws one flat color. A
        // later change to isEnabled is not redrawn here.
        val buttonDrawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 60.dp<Float>()
            // Both branches build the same enabled gradient; they differ only in the flat color
            // used when the button is disabled.
            if (themeManager.themeName() == "ph") {
                // ph主题使用变量或默认值
                if (submitButton.isEnabled) {
                    val leftColorKey =
                        addSkinColorSuffix("points_mall_btn_gradient_left")
                    val leftColor = submitButton.context.getColorOrNull(leftColorKey) ?: 0
                    val rightColorKey =
                        addSkinColorSuffix("points_mall_btn_gradient_right")
                    val rightColor = submitButton.context.getColorOrNull(rightColorKey) ?: 0
                    // A two-entry colors array makes the LEFT_RIGHT orientation set above take
                    // effect; setColor in the disabled branches replaces the gradient with a solid
                    // fill.
                    colors = intArrayOf(leftColor, rightColor)
                } else {
                    val selectedBg =
                        addAppearanceSuffix("ph_all_service_selected_bg")
                    val color = submitButton.context.getColorOrNull(selectedBg) ?: 0
                    // 禁用状态使用纯色
                    setColor(color)
                }
            } else {
                if (submitButton.isEnabled) {
                    val leftColorKey =
                        addSkinColorSuffix("points_mall_btn_gradient_left")
                    val leftColor = submitButton.context.getColorOrNull(leftColorKey) ?: 0
                    val rightColorKey =
                        addSkinColorSuffix("points_mall_btn_gradient_right")
                    val rightColor = submitButton.context.getColorOrNull(rightColorKey) ?: 0
                    colors = intArrayOf(leftColor, rightColor)
                } else {
                    setColor(Color.parseColor("#F3F5FA"))
                }
            }
        }
        submitButton.background = buttonDrawable

        // ========== Receive Information 区域样式 ==========
        // Product Image: 60dp x 61dp
        ivProduct.setSize(60.dp<Int>(), 61.dp<Int>())

        // Phone Hint: 45dp top
        phoneHint.setMargins(top = 45.dp<Int>())
        // Receive Title: 24dp top, 14dp
        receiveTitle.setMargins(top = 24.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            receiveTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            // ph主题使用中等字重
            val typeface = ResourcesCompat.getFont(receiveTitle.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                receiveTitle.typeface = Typeface.create(typeface, 500, false)
            } else {
                receiveTitle.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            receiveTitle.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                receiveTitle.typeface = Typeface.create(receiveTitle.typeface, 550, false)
            } else {
                receiveTitle.setTypeface(receiveTitle.typeface, Typeface.BOLD)
            }
        }
        receiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // Receive Label: 16dp top, 14dp
        receiveLabel.setMargins(top = 16.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            receiveLabel.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            // ph主题使用中等字重
            val typeface = ResourcesCompat.getFont(receiveLabel.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                receiveLabel.typeface = Typeface.create(typeface, 500, false)
            } else {
                receiveLabel.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            receiveLabel.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                receiveLabel.typeface = Typeface.create(receiveLabel.typeface, 550, false)
            } else {
                receiveLabel.setTypeface(receiveLabel.typeface, Typeface.BOLD)
            }
        }
        receiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // Address Label: 16dp top, 14dp
        addressLabel.setMargins(top = 16.dp<Int>())
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            addressLabel.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            // ph主题使用中等字重
            val typeface = ResourcesCompat.getFont(addressLabel.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                addressLabel.typeface = Typeface.create(typeface, 500, false)
            } else {
                addressLabel.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            addressLabel.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                addressLabel.typeface = Typeface.create(addressLabel.typeface, 550, false)
            } else {
                addressLabel.setTypeface(addressLabel.typeface, Typeface.BOLD)
            }
        }
        addressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // EditText 样式
        // Receive Name Edit Box: 间距8dp，高度44dp
        edtReceiveName.setMargins(top = 8.dp<Int>())
        edtReceiveName.setSize(height = 44.dp<Int>())
        // 设置提示文本颜色
        if (themeManager.themeName() == "ph") {
            val hintColor = edtReceiveName.context.getColorOrNull(
                addAppearanceSuffix("ph_secondary_text")
            ) ?: 0
            edtReceiveName.setHintTextColor(hintColor)
            val textColor = edtReceiveName.context.getColorOrNull(
                addAppearanceSuffix("ph_primary_text")
            ) ?: 0
            edtReceiveName.setTextColor(textColor)
        } else {
            val hintColor = edtReceiveName.context.getColorOrNull(
                "points_mall_hint_text_lv_4"
            ) ?: 0
            edtReceiveName.setHintTextColor(hintColor)
            edtReceiveName.setTextColor(Color.parseColor("#0D2245"))
        }
        edtReceiveName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // The single-line boxes get left padding only; the multi-line address field below also
        // gets 8dp of top padding.
        edtReceiveName.setPadding(12.dp<Int>(), 0, 0, 0)
        // Each of the three input boxes starts in the normal state; the submit and focus-loss
        // checks later swap in the error box through the same method.
        updateCardBackground(edtReceiveName, false)

        // Phone Number Edit Box
        edtPhoneNumber.setMargins(top = 8.dp<Int>())
        edtPhoneNumber.setSize(height = 44.dp<Int>())
        if (themeManager.themeName() == "ph") {
            val hintColor = edtPhoneNumber.context.getColorOrNull(
                addAppearanceSuffix("ph_secondary_text")
            ) ?: 0
            edtPhoneNumber.setHintTextColor(hintColor)
            val textColor = edtPhoneNumber.context.getColorOrNull(
                addAppearanceSuffix("ph_primary_text")
            ) ?: 0
            edtPhoneNumber.setTextColor(textColor)
        } else {
            val hintColor = edtPhoneNumber.context.getColorOrNull(
                "points_mall_hint_text_lv_4"
            ) ?: 0
            edtPhoneNumber.setHintTextColor(hintColor)
            edtPhoneNumber.setTextColor(Color.parseColor("#0D2245"))
        }
        edtPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        edtPhoneNumber.setPadding(12.dp<Int>(), 0, 0, 0)
        updateCardBackground(edtPhoneNumber, false)
        // Receive Address Layout: 8dp top, 113dp高度
        receiveAddressLayout.setMargins(top = 8.dp<Int>())
        receiveAddressLayout.setSize(height = 113.dp<Int>())
        // The card background goes on the wrapping layout, not on edtReceiveAddress, so the multi-line
        // field and its clear icon share one box.
        updateCardBackground(receiveAddressLayout, false)

        if (themeManager.themeName() == "ph") {
            val hintColor = edtReceiveAddress.context.getColorOrNull(
                addAppearanceSuffix("ph_secondary_text")
            ) ?: 0
            edtReceiveAddress.setHintTextColor(hintColor)
            val textColor = edtReceiveAddress.context.getColorOrNull(
                addAppearanceSuffix("ph_primary_text")
            ) ?: 0
            edtReceiveAddress.setTextColor(textColor)
        } else {
            val hintColor = edtReceiveAddress.context.getColorOrNull(
                "points_mall_hint_text_lv_4"
            ) ?: 0
            edtReceiveAddress.setHintTextColor(hintColor)
            edtReceiveAddress.setTextColor(Color.parseColor("#0D2245"))
        }
        edtReceiveAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        edtReceiveAddress.setPadding(12.dp<Int>(), 8.dp<Int>(), 0, 0)

        // Error Texts: 5dp top, 红字
        // Error Name
        errorName.setMargins(top = 5.dp<Int>())
        errorName.setTextColor(Color.parseColor("#FF5050"))

        // Error Phone
        errorPhone.setMargins(top = 5.dp<Int>())
        errorPhone.setTextColor(Color.parseColor("#FF5050"))

        // Error Address
        errorAddress.setMargins(top = 5.dp<Int>())
        errorAddress.setTextColor(Color.parseColor("#FF5050"))

        // 清除图标，按主题加载
        clearNameIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        clearNameIcon.setMargins(right = 13.dp<Int>())
        // ph picks the icon through addAppearanceSuffix, so the icon follows day or night; other
        // themes always load the "_day" entry.
        if (themeManager.themeName() == "ph") {
            val staticUrl =
                resourceManager.staticMelnoVik(addAppearanceSuffix("ic_clean_text"))
            clearNameIcon.loadImage(staticUrl)
        } else {
            val staticUrl =
                resourceManager.staticMelnoVik("ic_clean_text_day")
            clearNameIcon.loadImage(staticUrl)
        }

        // Clear Phone Icon
        clearPhoneIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        clearPhoneIcon.setMargins(right = 13.dp<Int>())
        if (themeManager.themeName() == "ph") {
            val staticUrl =
                resourceManager.staticMelnoVik(addAppearanceSuffix("ic_clean_text"))
            clearPhoneIcon.loadImage(staticUrl)
        } else {
            val staticUrl =
                resourceManager.staticMelnoVik("ic_clean_text_day")
            clearPhoneIcon.loadImage(staticUrl)
        }

        // Clear Address Icon
        clearAddressIcon.setSize(16.dp<Int>(), 16.dp<Int>())
        // Unlike the name and phone icons, the address clear icon also gets a 15dp top margin
        // inside its taller box.
        clearAddressIcon.setMargins(top = 15.dp<Int>(), right = 13.dp<Int>())
        if (themeManager.themeName() == "ph") {
            val staticUrl =
                resourceManager.staticMelnoVik(addAppearanceSuffix("ic_clean_text"))
            clearAddressIcon.loadImage(staticUrl)
        } else {
            val staticUrl =
                resourceManager.staticMelnoVik("ic_clean_text_day")
            clearAddressIcon.loadImage(staticUrl)
        }

        // add style note_label
        // ph主题使用特殊颜色和字体
        if (themeManager.themeName() == "ph") {
            noteLabel.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(noteLabel.context, FontResources.primary)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                noteLabel.typeface = Typeface.create(typeface, 500, false)
            } else {
                noteLabel.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            noteLabel.setTextColorByName("points_mall_secondary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                noteLabel.typeface = Typeface.create(noteLabel.typeface, 550, false)
            } else {
                noteLabel.setTypeface(noteLabel.typeface, Typeface.BOLD)
            }
        }
        noteLabel.setMargins(top = 16.dp<Int>())
        noteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

// ========== Drag Handle 样式（拖动手势ICON）==========
        dragHandle.setSize(40.dp<Int>(), 24.dp<Int>())
        // 背景色: #D9DDE4
        val handleDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 60.dp<Float>()
            setColor(Color.parseColor("#D9DDE4"))
        }
        dragHandle.background = handleDrawable

// ========== Indicator Dots 样式 ==========
// 第一个点: 18dp直径，白色，左边距2dp
        indicatorDotLarge.setSize(18.dp<Int>(), 18.dp<Int>())
        indicatorDotLarge.setMargins(2.dp<Int>())
        val dotDrawableLarge = GradientDrawable().apply {
            // An OVAL in an 18 by 18 dp square draws a circle.
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        indicatorDotLarge.background = dotDrawableLarge

// 第二个点: 18dp直径，白色，右边距2dp
        indicatorDotSmall.setSize(18.dp<Int>(), 18.dp<Int>())
        indicatorDotSmall.setMargins(right = 2.dp<Int>())
        val dotDrawableSmall = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        indicatorDotSmall.background = dotDrawableSmall
    }

    /**
     * Set in restoreReceiveInfo from the saved name alone (a saved phone or address does not turn
     * it on) and flipped by the switch.
     */
    var hasReceiverName: Boolean = false

    /**
     * 回填接收人信息
     */
    fun restoreReceiveInfo() {
        // Called from the ITEM branch of bindProductData, which runs before bindListeners attaches
        // the TextWatchers, so the setText calls below do not reach them and the clear icons are
        // made visible by hand.
        val sp = PointMallInfoSP()

        val receiveName = sp.getReceiveName()
        val receivePhone = sp.getReceivePhone()
        val receiveAddress = sp.getReceiveAddress()

        hasReceiverName = receiveName.isNotEmpty()
        // Styled before the fields are filled, from the value derived one line up.
        refreshSwitchStyle()

        binding.apply {
            // An empty saved value leaves its field and clear icon untouched, so that field keeps
            // showing its hint.
            if (receiveName.isNotEmpty()) {
                edtReceiveName.setText(receiveName)
                ivReceiveNameClear.visibility = View.VISIBLE
            }

            if (receivePhone.isNotEmpty()) {
                edtPhoneNumber.setText(receivePhone)
                ivPhoneNumberClear.visibility = View.VISIBLE
            }

            if (receiveAddress.isNotEmpty()) {
                edtReceiveAddress.setText(receiveAddress)
                ivReceiveAddressClear.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Draws a fresh rounded box on view and replaces its background on every call. The error state
     * uses a fixed stroke color with the skin's fill; the normal state uses a skin-dependent
     * stroke and fill. The skin test reads AppContextHolder.currentSkin(), not the
     * ThemeManager.themeName() that initializeViews uses.
     */
    fun updateCardBackground(view: View, isError: Boolean) {
        if (isError) {
            // 错误状态：红色描边
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = CARD_RADIUS_DP.dpToPx()
                setStroke(
                    CARD_STROKE_WIDTH_DP.dpToPx(), Color.parseColor("#FF5050")
                )
                // The error fill is the same color name as the normal fill for each skin, so only
                // the stroke changes when a field turns invalid.
                setColor(
                    if (AppContextHolder.currentSkin() == "ph") {
                        view.context.getColorOrNull(
                            addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))
                        ) ?: 0
                    } else {
                        view.context.getColorOrNull(CARD_WHITE_LIGHT1) ?: 0
                    })
            }
            view.background = drawable
        } else {
            // 正常状态
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = CARD_RADIUS_DP.dpToPx()

                if (AppContextHolder.currentSkin() == "ph") {
                    setStroke(
                        CARD_STROKE_WIDTH_DP.dpToPx(),
                        view.context.getColorOrNull(addAppearanceSuffix(CARD_DIVIDE_IN_PH)) ?: 0
                    )
                    setColor(
                        view.context.getColorOrNull(
                            addSkinColorSuffix(addAppearanceSuffix("ph_blue_tab_bg"))
                        ) ?: 0
                    )
                } else {
                    setStroke(
                        CARD_STROKE_WIDTH_DP.dpToPx(),
                        view.context.getColorOrNull(CARD_SIDE1) ?: 0
                    )
                    setColor(
                        view.context.getColorOrNull(CARD_WHITE_LIGHT1) ?: 0
                    )
                }
            }
            view.background = drawable
        }
    }

    /**
     * 根据开关状态刷新开关样式
     */
    fun refreshSwitchStyle() {
        val binding = this.binding
        if (hasReceiverName) {
            // 开关打开：显示打开按钮、隐藏关闭按钮
            binding.ivSwitchBtnClose.visibility = View.GONE
            binding.ivSwitchBtnOpen.visibility = View.VISIBLE
            // 开关打开时，背景使用主题色
            binding.ivSwitchBg.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The radius is 60 scaled by getScale(), e.g. 90 at a scale of 1.5.
                // GradientDrawable caps a radius larger than half the shorter side, so a switch
                // shorter than twice this radius gets fully rounded ends.
                cornerRadius = 60 * TypefaceUtils.getScale()
                // The ph check here uses ThemeManager.getFlavor(). The TRANSPARENT fallback is the
                // same color int 0 that other lookups use.
                if (ThemeManager.getFlavor() == "ph") {
                    val bgColor = binding.ivSwitchBg.context.getColorOrNull(
                        "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
                    ) ?: Color.TRANSPARENT
                    setColor(bgColor)
                } else {
                    val bgColor = binding.ivSwitchBg.context.getColorOrNull(
                        "points_mall_primary_blue_color".addSkinColorSuffix()
                    ) ?: Color.TRANSPARENT
                    setColor(bgColor)
                }
            }
        } else {
            // 开关关闭：显示关闭按钮、隐藏打开按钮
            binding.ivSwitchBtnClose.visibility = View.VISIBLE
            binding.ivSwitchBtnOpen.visibility = View.GONE
            // 开关关闭时，背景变灰色
            binding.ivSwitchBg.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60 * TypefaceUtils.getScale()
                setColor(Color.parseColor("#D9DDE4"))
            }
        }
    }

    /**
     * 设置事件监听
     */
    fun bindListeners(binding: ActivityPointsMallOrderConfirmationBinding) {
        // 点击事件
        binding.btnSubmit.setOnClickListener { view ->
            submitOrder(view)
        }
        // The focus-loss handlers show or hide each field's error before submit, using the same
        // updateCardBackground boxes that submitOrder(view) uses.
        binding.edtReceiveName.setOnFocusChangeListener { view, hasFocus ->
            onReceiveNameFocusChanged(view, hasFocus)
        }
        binding.edtPhoneNumber.setOnFocusChangeListener { view, hasFocus ->
            onPhoneNumberFocusChanged(view, hasFocus)
        }
        binding.edtReceiveAddress.setOnFocusChangeListener { view, hasFocus ->
            onReceiveAddressFocusChanged(view, hasFocus)
        }
        // Each watcher gets the binding and this activity. They are added after bindProductData
        // has restored the saved text, so that restore never passes through them.
        binding.edtReceiveName.addTextChangedListener(ReceiveNameWatcher(binding, this))
        binding.edtPhoneNumber.addTextChangedListener(PhoneNumberWatcher(binding, this))
        binding.edtReceiveAddress.addTextChangedListener(ReceiveAddressWatcher(binding, this))

        binding.ivReceiveNameClear.setOnClickListener { view ->
            clearReceiveName(view)
        }
        binding.ivPhoneNumberClear.setOnClickListener { view ->
            clearPhoneNumber(view)
        }
        binding.ivReceiveAddressClear.setOnClickListener { view ->
            clearReceiveAddress(view)
        }
        // Only the switch background takes clicks. For FUND, bindProductData has already set it
        // GONE, so hasReceiverName cannot be flipped there and a fund success saves nothing.
        binding.ivSwitchBg.setOnClickListener { view ->
            onAgreementClick(view)
        }
    }

    /**
     * 绑定数据
     */
    fun bindProductData(binding: ActivityPointsMallOrderConfirmationBinding) {
        // The class-typed getParcelableExtra exists from API 33. Older versions use the deprecated
        // untyped call with a safe cast, so an extra of another type yields null instead of
        // throwing.
        product = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("entity", Product::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra("entity") as? Product
        }

        // A null product skips all data binding and leaves the styled form empty.
        product?.let { entity ->
            when (entity.productType) {
                ProductType.ITEM -> {
                    // ITEM shows the receiver group and hides the fund value line; FUND does the
                    // reverse.
                    binding.groupInfo.visibility = View.VISIBLE
                    binding.tvFundValue.visibility = View.GONE

                    // 加载图片
                    val imagePath =
                        "${AppConfigManager.appConfig.resServerHost}${
                            entity.imgList.orEmpty().firstNotNullOfOrNull { image ->
                                val path = image.path
                                path.takeIf { it.isNotEmpty() }
                            }
                        }"
                    // 圆角不足 1 像素时按 1 像素处理
                    val radius = (4 * TypefaceUtils.getScale())
                        .let { if (it > 0f && it < 1f) 1f else it }
                        .roundToInt()
                    // Image path is resServerHost plus the first non-empty path in imgList, e.g.
                    // paths "" then "a.png" pick "a.png". Radius: a scale of 0.2 gives 0.8, raised
                    // to 1; 0.1 gives 0.4, which would round to 0 but also becomes 1; 1.5 gives 6.
                    binding.ivProduct.loadImage(
                        imagePath,
                        R.drawable.img_placeholder,
                        R.drawable.img_placeholder,
                        RoundCornerTransform(radius)
                    )

                    // 恢复收货信息
                    restoreReceiveInfo()
                }

                ProductType.FUND -> {
                    binding.groupInfo.visibility = View.GONE
                    binding.tvFundValue.visibility = View.VISIBLE
                    // Shows the currency sign, a space, then the price formatted with trimZeros =
                    // false.
                    binding.tvFundValue.text =
                        "${AppConfigManager.currencySign} ${entity.price.formatAmount(trimZeros = false)}"
                    // 加载图片
                    binding.ivProduct.loadImage(
                        OnlineResourceManager.staticMelnoVik("ic_point_background"),
                        R.drawable.img_placeholder,
                        R.drawable.img_placeholder
                    )
                    // FUND has no receiver form to save, so the switch and clear icons are hidden
                    // after initializeViews has styled them. This branch never calls
                    // refreshSwitchStyle, so nothing here makes them visible again.
                    binding.ivSwitchBg.visibility = View.GONE
                    binding.ivSwitchBtnOpen.visibility = View.GONE
                    binding.ivSwitchBtnClose.visibility = View.GONE
                    binding.ivReceiveNameClear.visibility = View.GONE
                    binding.ivPhoneNumberClear.visibility = View.GONE
                    binding.ivReceiveAddressClear.visibility = View.GONE
                }

                else -> {}
            }
            // Name and points are filled for every non-null product, including types that fall
            // into the empty else branch.
            binding.tvProductName.text = entity.name  // 商品名称
            binding.tvPoints.text = entity.points.formatPoints(trimZeros = false)  // 商品积分
            binding.tvRealPoints.text =
                entity.realPoints.formatPoints(trimZeros = false)
            // A null discount counts as 0. Positive values are truncated, so 12.7 shows "12%"; 0
            // or less shows the no_discount string.
            val discount = entity.discount ?: 0.0
            binding.tvDiscount.text = if (discount > 0.0) {
                "${discount.toInt()}%"
            } else {
                getString(R.string.no_discount)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The notice dialog is committed before any view is bound; its callback finishes the
        // activity.
        showDialog()
        // The order matters here. Styling runs before product binding so FUND can hide styled
        // views. The restore inside bindProductData runs before listeners exist. The result
        // collector starts last, still inside onCreate.
        binding.apply {
            bindAndStyleViews(this)
            bindProductData(this)
            bindListeners(this)
            initData()
        }
    }

    /** Styles the views for the current theme (see initializeViews). */
    private fun bindAndStyleViews(binding: ActivityPointsMallOrderConfirmationBinding) {
        binding.initializeViews()
    }

    /** Starts collecting the redeem result (see submitOrder()). */
    private fun initData() {
        submitOrder()
    }

}

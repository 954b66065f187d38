package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import base.ui.activity.BaseActivity
import app.binding.OrderConfirmationBinding
import app.util.display.TypefaceUtils
import app.coroutines.getColorOrNull
import app.util.loadImage
import image.RoundCornerTransform
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.R
import app.registry.ThemeManager
import app.util.formatAmount
import app.util.formatPoints

class MelnoVikOrderConfirmationActivity : BaseActivity() {

    /**
     * Stays null until bindProductData reads the intent extra.
     */
    var product: Product? = null
    var hasReceiverName: Boolean = false

    /**
     * 根据开关状态刷新开关样式
     */
    fun refreshSwitchStyle() {
        val binding = this.binding
        // Reads hasReceiverName as it is now, so call this again after changing the flag.
        if (hasReceiverName) {
            // 开关打开：显示打开按钮、隐藏关闭按钮
            binding.ivSwitchBtnClose.visibility = View.GONE
            binding.ivSwitchBtnOpen.visibility = View.VISIBLE
            // 开关打开时，背景使用主题色
            binding.ivSwitchBg.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60 * TypefaceUtils.getScale()
                // The "ph" flavour adds both the appearance and skin suffixes to its colour name,
                // while the others add only the skin suffix. A colour that cannot be found falls
                // back to transparent.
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
                // Both states share the same scaled 60-unit radius, so toggling changes only the
                // colour.
                cornerRadius = 60 * TypefaceUtils.getScale()
                setColor(Color.parseColor("#D9DDE4"))
            }
        }
    }

    /**
     * 设置事件监听
     */
    fun bindListeners(binding: OrderConfirmationBinding) {
        // 点击事件
        binding.btnSubmit.setOnClickListener { view ->
            submitOrder(this, binding, view)
        }
        binding.edtReceiveName.setOnFocusChangeListener { view, hasFocus ->
            onReceiveNameFocusChanged(binding, this, view, hasFocus)
        }
        binding.edtPhoneNumber.setOnFocusChangeListener { view, hasFocus ->
            onPhoneNumberFocusChanged(binding, this, view, hasFocus)
        }
        binding.edtReceiveAddress.setOnFocusChangeListener { view, hasFocus ->
            onReceiveAddressFocusChanged(binding, this, view, hasFocus)
        }
        binding.edtReceiveName.addTextChangedListener(ReceiveNameWatcher(binding, this))
        binding.edtPhoneNumber.addTextChangedListener(PhoneNumberWatcher(binding, this))
        binding.edtReceiveAddress.addTextChangedListener(ReceiveAddressWatcher(binding, this))

        binding.ivReceiveNameClear.setOnClickListener { view ->
            clearReceiveName(binding, view)
        }
        binding.ivPhoneNumberClear.setOnClickListener { view ->
            clearPhoneNumber(binding, view)
        }
        binding.ivReceiveAddressClear.setOnClickListener { view ->
            clearReceiveAddress(binding, view)
        }
        binding.ivSwitchBg.setOnClickListener { view ->
            onAgreementClick(this, view)
        }
    }

    /**
     * 绑定数据
     */
    fun bindProductData(binding: OrderConfirmationBinding) {
        // On API 33+ the typed getter is used. Older releases use the untyped getter with a safe
        // cast, so an extra of another type gives null rather than a crash.
        product = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("entity", Product::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra("entity") as? Product
        }

        // With no "entity" extra, product stays null and none of the product fields below are
        // filled.
        product?.let { entity ->
            when (entity.productType) {
                ProductType.ITEM -> {
                    binding.groupInfo.visibility = View.VISIBLE
                    binding.tvFundValue.visibility = View.GONE

                    // 加载图片
                    val imagePath =
                        "${AppConfigManager.appConfig.resServerHost}${
                            entity.imgList.orEmpty().firstNotNullOrNull { image ->
                                val path = image.path
                                path.takeIf { it.isNotEmpty() }
                            }
                        }"
                    // 圆角不足 1 像素时按 1 像素处理
                    val radius = (4 * TypefaceUtils.getScale())
                        .let { if (it > 0f && it < 1f) 1f else it }
                        .roundToInt()
                    // The 4-unit corner is scaled, and any result between 0 and 1 is raised to 1
                    // so rounding cannot give 0. A scale of 0.2 gives 0.8, so 1 px, and a scale of
                    // 1.5 gives 6 px.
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
                    // With trimZeros = false, trailing decimal zeros are kept in the amount.
                    binding.tvFundValue.text =
                        "${AppConfigManager.currencySign} ${entity.price.formatAmount(trimZeros = false)}"
                    // 加载图片
                    binding.ivProduct.loadImage(
                        OnlineResourceManager.staticMelnoVik("ic_point_background"),
                        R.drawable.img_placeholder,
                        R.drawable.img_placeholder
                    )
                    // Fund items hide the switch and all clear icons. refreshSwitchStyle always
                    // makes one switch button visible, so calling it for a fund item would show it
                    // again.
                    binding.ivSwitchBg.visibility = View.GONE
                    binding.ivSwitchBtnOpen.visibility = View.GONE
                    binding.ivSwitchBtnClose.visibility = View.GONE
                    binding.ivReceiveNameClear.visibility = View.GONE
                    binding.ivPhoneNumberClear.visibility = View.GONE
                    binding.ivReceiveAddressClear.visibility = View.GONE
                }

                else -> {}
            }
            binding.tvProductName.text = entity.name  // 商品名称
            binding.tvPoints.text = entity.points.formatPoints(trimZeros = false)  // 商品积分
            binding.tvRealPoints.text =
                entity.realPoints.formatPoints(trimZeros = false)
            // A missing discount counts as 0 and shows the no-discount text. A positive value is
            // truncated, so 12.7 shows "12%".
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
        showDialog()
        binding.apply {
            // Views are styled before the data binding, and the listeners are attached last. Text
            // set while binding therefore fires no watcher.
            bindAndStyleViews(this)
            bindProductData(this)
            bindListeners(this)
            initData()
        }
    }

    companion object
}

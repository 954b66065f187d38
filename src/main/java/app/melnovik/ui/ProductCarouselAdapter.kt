/*
 * Binds a looping carousel of products. The adapter keeps one backing list, reports Int.MAX_VALUE
 * items once there are two or more, and maps every adapter position back into the list with a
 * modulo. Each holder styles its views once in init, by site code, appearance style and screen
 * scale. bindProduct then fills in the name, index, price, discount, stock and sale-window display
 * for the current product. During a live sale window the holder runs its own CountDownTimer, which
 * it cancels on the next bind and which asks for a rebind of its item when it finishes.
 */
package app.melnovik.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppContextHolder
import com.google.android.material.shape.ShapeAppearanceModel
import app.binding.CountdownItemBinding
import app.util.display.TypefaceUtils
import image.RoundCornerTransform
import logging.AppLog
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ClickTracker
import util.NumStr
import util.NumStrText
import app.coroutines.getColorOrNull
import viewext.loadImageView
import app.coroutines.setMargins
import app.coroutines.setTextColorByName
import viewext.updateWH

/**
 * 商品轮播图的适配器
 */
class ProductCarouselAdapter : RecyclerView.Adapter<ProductCarouselAdapter.ProductViewHolder>() {
    /**
     * Backing list shared by the adapter and its holders. Holders read its size for the index
     * label and the modulo mapping, so every change to it is followed by a full notify.
     */
    private val items = mutableListOf<Product>()
    /**
     * Called with the bound product when the redeem area is tapped; the default does nothing.
     */
    var onProductClick: (Product) -> Unit = { product ->
    }
    /**
     * Called when an expiry removal leaves the list empty; the default does nothing.
     */
    var onEmptyClick: () -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = CountdownItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }
    /**
     * Two or more products give an effectively endless list, so the carousel can keep scrolling.
     * One product gives exactly one page and an empty list gives none.
     */
    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Folds the huge position back into the list: with 3 products, position 7 binds items[7 %
        // 3] = items[1]. This never runs on an empty list because the count is then 0.
        holder.bindProduct(items[position % items.size])
    }

    /**
     * Replaces the whole list and redraws every holder, which re-runs bindProduct and so cancels
     * or restarts their timers.
     */
    fun setProducts(data: List<Product>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(val binding: CountdownItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Timer for the bound product's sale window. It stays null until the first live-window
         * bind and is cancelled at the start of every bind, so a recycled holder does not keep
         * writing countdown text for an earlier product.
         */
        private var countDownTimer: CountDownTimer? = null

        /**
         * Ticks every 1000 ms and shows the remaining time in tvFlashCountDown.
         */
        inner class ExpiryCountDownTimer(
            millsInFuture: Long,
            private val binding: CountdownItemBinding,
            private val holder: ProductViewHolder,
        ) : CountDownTimer(millsInFuture, 1000) {
            /**
             * When the time runs out, removes the product this holder shows and redraws the list.
             * The modulo turns the looping position into a list index: position 10 with 4 products
             * removes items[2]. A holder that is no longer bound (NO_POSITION) does nothing.
             */
            override fun onFinish() {
                // 判断是否是有效的ViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // 取余items可以获取到对应的真实position
                    items.removeAt(holder.bindingAdapterPosition % items.size)
                    // A full refresh is used because the removal changes the item count and, with
                    // the looping count, the product behind every position.
                    notifyDataSetChanged()
                    // 假如列表为空,则通知外界
                    if (items.isEmpty()) {
                        // Lets the owner react once no products remain.
                        onEmptyClick()
                    }
                }
            }

            /**
             * Replaces the countdown text once a second with the remaining milliseconds as
             * formatted by TimeUtil.formatCountdown.
             */
            override fun onTick(millsUntilFinished: Long) {
                binding.tvFlashCountDown.text = TimeUtil.formatCountdown(millsUntilFinished)
            }
        }

        /**
         * Styles every child view once per holder; none of this depends on the product, so
         * bindProduct only sets content. Each block picks colors and fonts for the "ph" site or
         * for the others. Sizes come from scaledPx, so they follow TypefaceUtils.scale().
         */
        init {
            binding.ivTimeOut.loadImageView(OnlineResourceManager.staticMelnoVik("ic_time_out"))
            binding.ivTimeOut.updateWH(36.scaledPx(), 32.scaledPx())

            binding.tvFlashTitle.setMargins(start = 8.scaledPx())
            // Text sizes are set in raw pixels so the scale factor alone controls them; a scale of
            // 1.5 makes this 21 px.
            binding.tvFlashTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.scale())
            // On the "ph" site the title uses a fixed red and the bundled semibold font. Elsewhere
            // it uses a named theme color and keeps its current font at weight 600.
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvFlashTitle.setTextColor(Color.parseColor("#FF4444"))
                val customTypeface = ResourcesCompat.getFont(binding.tvFlashTitle.context, R.font.pingfangsc_semibold)
                // Typeface.create with a numeric weight exists only from API 28, so older devices
                // fall back to a style flag. Every font block below uses the same split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFlashTitle.typeface = Typeface.create(customTypeface, 600, false)
                } else {
                    binding.tvFlashTitle.setTypeface(customTypeface, Typeface.BOLD)
                }
            } else {
                binding.tvFlashTitle.setTextColorByName("points_mall_red_primary_text_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFlashTitle.typeface = Typeface.create(binding.tvFlashTitle.typeface, 600, false)
                } else {
                    binding.tvFlashTitle.setTypeface(binding.tvFlashTitle.typeface, Typeface.BOLD)
                }
            }

            binding.tvIndex.setMargins(start = 44.scaledPx())
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvIndex.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                val customTypeface = ResourcesCompat.getFont(binding.tvIndex.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvIndex.typeface = Typeface.create(customTypeface, 590, false)
                } else {
                    binding.tvIndex.setTypeface(customTypeface, Typeface.BOLD)
                }
            } else {
                binding.tvIndex.setTextColorByName("points_mall_primary_text_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvIndex.typeface = Typeface.create(binding.tvIndex.typeface, 600, false)
                } else {
                    binding.tvIndex.setTypeface(binding.tvIndex.typeface, Typeface.BOLD)
                }
            }
            binding.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())

            binding.tvFlashCountDown.setMargins(top = 12.scaledPx(), end = 4.scaledPx())
            // The countdown text is 12 scaled units at weight 400 on "ph", and 10 scaled units at
            // weight 500 elsewhere.
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvFlashCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())
                val customTypeface = ResourcesCompat.getFont(binding.tvFlashCountDown.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFlashCountDown.typeface = Typeface.create(customTypeface, 400, false)
                } else {
                    binding.tvFlashCountDown.setTypeface(customTypeface, 0)
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFlashCountDown.typeface = Typeface.create(binding.tvFlashCountDown.typeface, 500, false)
                } else {
                    binding.tvFlashCountDown.setTypeface(binding.tvFlashCountDown.typeface, Typeface.BOLD)
                }
                binding.tvFlashCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * TypefaceUtils.scale())
            }

            binding.ivProduct.updateWH(92.scaledPx(), 92.scaledPx())
            binding.ivProduct.setMargins(start = 12.scaledPx(), bottom = 8.scaledPx())

            binding.ivDiscount.loadImageView(OnlineResourceManager.staticMelnoVik("ic_discount"))
            binding.ivDiscount.updateWH(40.scaledPx(), 40.scaledPx())
            binding.tvDiscount.setMargins(top = 5.scaledPx())
            if (AppContextHolder.siteCode() == "ph") {
                val customTypeface = ResourcesCompat.getFont(binding.tvDiscount.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvDiscount.typeface = Typeface.create(customTypeface, 400, false)
                } else {
                    binding.tvDiscount.setTypeface(customTypeface, 0)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvDiscount.typeface = Typeface.create(binding.tvDiscount.typeface, 600, false)
                } else {
                    binding.tvDiscount.setTypeface(binding.tvDiscount.typeface, Typeface.BOLD)
                }
            }
            binding.tvDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * TypefaceUtils.scale())

            binding.tvFundValue.setMargins(top = 67.scaledPx())
            if (AppContextHolder.siteCode() == "ph") {
                val customTypeface = ResourcesCompat.getFont(binding.tvFundValue.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFundValue.typeface = Typeface.create(customTypeface, 590, false)
                } else {
                    binding.tvFundValue.setTypeface(customTypeface, Typeface.BOLD)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvFundValue.typeface = Typeface.create(binding.tvFundValue.typeface, 600, false)
                } else {
                    binding.tvFundValue.setTypeface(binding.tvFundValue.typeface, Typeface.BOLD)
                }
            }
            binding.tvFundValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())

            binding.tvName.setMargins(
                start = 11.scaledPx(),
                top = 4.scaledPx(),
                end = 5.scaledPx()
            )
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvName.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                val customTypeface = ResourcesCompat.getFont(binding.tvName.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvName.typeface = Typeface.create(customTypeface, 590, false)
                } else {
                    binding.tvName.setTypeface(customTypeface, Typeface.BOLD)
                }
            }else{
                binding.tvName.setTextColorByName("points_mall_primary_text_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvName.typeface = Typeface.create(binding.tvName.typeface, 400, false)
                } else {
                    binding.tvName.setTypeface(binding.tvName.typeface, Typeface.NORMAL)
                }
            }
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.scale())

            binding.ivPoint.loadImageView(OnlineResourceManager.staticMelnoVik("ic_point"))
            binding.ivPoint.updateWH(16.scaledPx(), 16.scaledPx())
            binding.ivPoint.setMargins(top = 8.scaledPx())
            binding.tvPoints.setMargins(start = 4.scaledPx())

            if (AppContextHolder.siteCode() == "ph") {
                binding.tvPoints.setTextColorByName("points_mall_all_points_color".addAppearanceSuffix())
                val customTypeface = ResourcesCompat.getFont(binding.tvPoints.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvPoints.typeface = Typeface.create(customTypeface, 590, false)
                } else {
                    binding.tvPoints.setTypeface(customTypeface, Typeface.BOLD)
                }
            }else{
                binding.tvPoints.setTextColorByName("points_mall_point_blue_color")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvPoints.typeface = Typeface.create(binding.tvPoints.typeface, 600, false)
                } else {
                    binding.tvPoints.setTypeface(binding.tvPoints.typeface, Typeface.BOLD)
                }
            }
            binding.tvPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.scale())

            binding.tvOriginalPoints.setMargins(start = 4.scaledPx())
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvOriginalPoints.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
            }else{
                binding.tvOriginalPoints.setTextColorByName("points_mall_secondary_text_color")
            }
            binding.tvStock.setMargins(top = 8.scaledPx())
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvStock.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
            }else{
                binding.tvStock.setTextColorByName("points_mall_secondary_text_color")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvStock.typeface = Typeface.create(binding.tvStock.typeface, 490, false)
            } else {
                binding.tvStock.setTypeface(binding.tvStock.typeface, Typeface.NORMAL)
            }
            binding.tvStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())

            binding.tvGrab.setMargins(
                start = 10.scaledPx(),
                top = 12.scaledPx(),
                end = 10.scaledPx()
            )
            if (AppContextHolder.siteCode() == "ph") {
                binding.tvGrab.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            }else{
                binding.tvGrab.setTextColorByName("points_mall_primary_text_color")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvGrab.typeface = Typeface.create(binding.tvGrab.typeface, 500, false)
            } else {
                binding.tvGrab.setTypeface(binding.tvGrab.typeface, Typeface.BOLD)
            }
            binding.tvGrab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * TypefaceUtils.scale())

            // The card background image shows only on the "ph" site in night appearance.
            binding.ivCardBackground.visibility =if (AppContextHolder.siteCode() == "ph" && AppContextHolder.appearanceStyle() == AppearanceStyle.NIGHT) View.VISIBLE else View.GONE
            // Corner family 0 is the rounded family, so all four corners get a 12-unit scaled
            // radius.
            binding.ivCardBackground.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(0, 12 * TypefaceUtils.scale()).build()
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12 * TypefaceUtils.scale()
                val backgroundColor = binding.ivCardBackground.context.getColorOrNull("ph_blue_game_card_bg".addAppearanceSuffix().addSkinColorSuffix())
                // A missing named color falls back to 0, which is fully transparent.
                setColor(backgroundColor ?: 0)
            }
            binding.ivCardBackground.background = background

            binding.ivFlashTask.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(0, 12 * TypefaceUtils.scale()).build()
            binding.ivFlashTask.loadImageView(OnlineResourceManager.staticMelnoVik("ic_flash_task".addAppearanceSuffix()))
            val strokeBorder = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12 * TypefaceUtils.scale()
                // The stroke is 0.8 scaled units, raised to at least 1 px: scale 1 gives 0.8 → 1
                // px, and scale 2 gives 1.6 → 2 px.
                val strokeSize = TypefaceUtils.scale() * 0.8
                val stroke = (if (strokeSize > 0.0 && strokeSize < 1.0) 1.0 else strokeSize).roundToInt()
                setStroke(stroke, if (AppContextHolder.appearanceStyle() == AppearanceStyle.DAY) Color.parseColor("#FF7777") else Color.parseColor("#1FFFFFFF"))
            }
            // Set as the foreground so the border is drawn over the loaded image.
            binding.ivFlashTask.foreground = strokeBorder

            binding.viewLabelBackground.updateWH(height = 20.scaledPx())
            // Semi-transparent rounded pill drawn behind the label text.
            val overlay = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 25 * TypefaceUtils.scale()
                setColor(Color.parseColor("#66000000"))
            }
            binding.viewLabelBackground.background = overlay

            binding.tvLabel.setPadding(
                12.scaledPx(),
                0,
                12.scaledPx(),
                0
            )
            if (AppContextHolder.siteCode() == "ph") {
                val customTypeface = ResourcesCompat.getFont(binding.tvLabel.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvLabel.typeface = Typeface.create(customTypeface, 510, false)
                } else {
                    binding.tvLabel.setTypeface(customTypeface, Typeface.BOLD)
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvLabel.typeface = Typeface.create(binding.tvLabel.typeface, 500, false)
                } else {
                    binding.tvLabel.setTypeface(null, Typeface.BOLD)
                }
            }

            binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.scale())
        }

        /**
         * Fills the holder for one product, and the order of steps matters. The old timer is
         * cancelled first. The enabled states are set before styleButtons reads them. The product
         * click listener is attached after styleButtons so that it replaces the tracking listener
         * set there.
         */
        fun bindProduct(product: Product) {
            countDownTimer?.cancel()

            // A missing stock value counts as 0.
            val productStock = product.stock ?: 0
            // True whenever some stock is left; it drives the sold-out group and the redeem
            // enablement below.
            val isSaleOut = productStock > 0
            binding.tvName.text = product.name
            // Real list index of this page: position 7 with 3 products gives 1, which is shown as
            // "2/3" with the "2" colored.
            val index = bindingAdapterPosition % (items.size)
            val number = (index + 1).toString()
            val spannableNumber = SpannableString(number)
            val numberColor = if (AppContextHolder.siteCode() == "ph") Color.parseColor("#FF4444") else Color.parseColor("#FF4343")
            spannableNumber.setSpan(ForegroundColorSpan(numberColor), 0, spannableNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spannableSlash = SpannableStringBuilder(spannableNumber)
                .append("/" + (items.size))
            binding.tvIndex.text = spannableSlash

            // Sale products show the discount badge and the ordinary points struck through. Other
            // products clear both, so a recycled holder shows none of the previous product's
            // values.
            if (product.isOnSale) {
                binding.ivDiscount.isVisible = true
                binding.tvDiscount.isVisible = true
                // The discount is cut to a whole number, so 20.0 shows "-20%"; a null discount
                // shows "-0%".
                binding.tvDiscount.text = "-" + (product.discount?.toInt() ?: 0) + "%"
                val points = product.points
                // The struck-through points appear only when the point value is positive.
                if (points != null && points.toDouble() > 0.0) {
                    val text = points.NumStrText(keepDecimal = false)
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvOriginalPoints.text = spannableString
                } else {
                    binding.tvOriginalPoints.text = ""
                }
            } else {
                binding.ivDiscount.isVisible = false
                binding.tvDiscount.isVisible = false
                binding.tvOriginalPoints.text = ""
                binding.tvDiscount.text = ""
            }
            // The points shown for every product come from realPoints, not from points.
            binding.tvPoints.text = product.realPoints.NumStrText(keepDecimal = false)
            // Item products load their first non-empty image path from the resource host. Fund
            // products show a fixed background and their price in the configured currency. Any
            // other type leaves the image and fund text as the previous bind left them.
            when (product.productType) {
                ProductType.ITEM -> {
                    binding.tvFundValue.isVisible = false
                    // With no non-empty path the url is empty, so only the host itself is
                    // requested.
                    val url = product.imgList?.firstOrNull { it.path.isNotEmpty() }?.path ?: ""
                    binding.ivProduct.loadImageView(
                        AppConfigManager.appConfig.resServerHost + url,
                        R.drawable.points_mall_placeholder, R.drawable.points_mall_placeholder,
                        RoundCornerTransform(4.scaledPx())
                    )
                }
                ProductType.FUND -> {
                    binding.tvFundValue.isVisible = true
                    binding.tvFundValue.text = AppConfigManager.currencySign + " " + product.price.NumStr(keepDecimal = false)
                    binding.ivProduct.loadImageView(OnlineResourceManager.staticMelnoVik("ic_point_background"), R.drawable.points_mall_placeholder, R.drawable.points_mall_placeholder)
                }
                else -> {}
            }
            // The stock count fills the product_code string; this uses product.stock directly, not
            // the null-to-0 value above.
            binding.tvStock.text = binding.root.context.getString(R.string.points_mall_product_code, product.stock.NumStr(keepDecimal = false))

            // The sale window has three states. Before limitSaleStart, the start date and the grab
            // hint show. From start to end inclusive, a live countdown runs. Otherwise both are
            // hidden. A null start counts as 0 and so is never upcoming; a null end makes the live
            // range exclude the current time, so the views are hidden.
            val currentTime = System.currentTimeMillis()
            if (currentTime < (product.limitSaleStart ?: 0L)) {
                binding.tvGrab.isVisible = true
                binding.tvFlashCountDown.isVisible = true
                binding.tvFlashCountDown.setMargins(top = 12.scaledPx(), end = 4.scaledPx())
                // The day and month order depends on the site.
                val pattern = if (AppContextHolder.siteCode() == "ph") "MM/dd HH:mm:ss" else "dd/MM HH:mm:ss"
                binding.tvFlashCountDown.text = TimeUtil.formatDate(product.limitSaleStart, pattern)
            } else if (System.currentTimeMillis() in (product.limitSaleStart ?: 0L)..(product.limitSaleEnd ?: 0L)) {
                binding.tvGrab.isVisible = false
                binding.tvFlashCountDown.isVisible = true
                binding.tvFlashCountDown.setMargins(
                    top = 10.scaledPx(),
                    end = 10.scaledPx()
                )

                // Milliseconds left until the sale ends, for example 90000 when the end is 90 s
                // away; the same value seeds the timer.
                val remainingTime = (product.limitSaleEnd ?: 0L) - System.currentTimeMillis()
                val timeString = TimeUtil.formatCountDown(remainingTime)
                runCatching {
                    val array = timeString.split(":")
                    if (array.size > 3){
                        // Parsing fails for malformed text, which is reported below.
                        if (Integer.parseInt(array[0]) > 999){
                        }
                    }
                }.onFailure { AppLog.e("Split fail : $it") }
                binding.tvFlashCountDown.text = TimeUtil.formatCountDown(remainingTime)

                // Stored in countDownTimer so the next bind can cancel it; it ticks once a second.
                countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // A holder that is no longer bound stops its own timer.
                        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                            cancel()
                            return
                        }
                        binding.tvFlashCountDown.text = TimeUtil.formatCountDown(millisUntilFinished)
                    }
                    // When the window closes, rebinding the same item re-checks the window against
                    // the new current time.
                    override fun onFinish() {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(bindingAdapterPosition)
                        }
                    }
                }.start()
            } else {
                binding.tvGrab.isVisible = false
                binding.tvFlashCountDown.isVisible = false
            }
            // The sold-out group shows only when no stock is left, and the redeem area is disabled
            // in that case.
            binding.groupSoldOut.isVisible = !isSaleOut
            binding.layoutRedeem.isEnabled = isSaleOut
            binding.tvRedeem.isEnabled = isSaleOut
            // Must follow the isEnabled assignments above, because the button colors are chosen
            // from them.
            styleButtons()
            // Replaces the tracking listener that styleButtons just set, so taps call
            // onProductClick and ClickTracker.track is not reached on this path.
            binding.layoutRedeem.setOnClickListener {
                onProductClick(product)
            }
        }

        /**
         * Sizes and colors the redeem button from its current enabled state. An enabled button
         * gets a left-to-right two-color gradient; a disabled one gets a flat light fill and muted
         * text. It runs on every bind because enablement changes from product to product.
         */
        fun styleButtons() {
            binding.layoutRedeem.updateWH(104.scaledPx(), 28.scaledPx())
            binding.layoutRedeem.setMargins(
                end = 8.scaledPx(),
                bottom = 8.scaledPx()
            )
            binding.layoutRedeem.setOnClickListener {
                ClickTracker.track(it)
            }
            val background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 14 * TypefaceUtils.scale()
                // On "ph" the gradient colors are fixed. Elsewhere they depend on the skin style:
                // "Red" and "Orange" use the orange pair, and every other value, unknown ones
                // included, uses the same pair as "ph".
                if(AppContextHolder.siteCode() == "ph"){
                    if (binding.layoutRedeem.isEnabled) {
                        setColors(intArrayOf(
                            binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                            binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                        ))
                    } else {
                        setColor(Color.parseColor("#F3F5FA"))
                    }
                }else{
                    if (binding.layoutRedeem.isEnabled) {
                        setColors(
                            when (SystemSettingsManager.getSkinStyle()) {
                                "Red" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.points_mall_orange),
                                    binding.layoutRedeem.context.getColor(R.color.points_mall_orange_yellow)
                                )
                                "Orange" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.points_mall_orange),
                                    binding.layoutRedeem.context.getColor(R.color.points_mall_orange_yellow)
                                )
                                "Green" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                                )
                                "Purple" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                                )
                                "Blue" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                                )
                                "Dark" -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                                )
                                else -> intArrayOf(
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_start),
                                    binding.layoutRedeem.context.getColor(R.color.ph_gradient_unisize_end)
                                )
                            }
                        )
                    } else {
                        setColor(Color.parseColor("#F3F5FA"))
                    }

                }
            }
            binding.layoutRedeem.background = background

            if(AppContextHolder.siteCode() == "ph"){
                val customTypeface = ResourcesCompat.getFont(binding.tvRedeem.context, R.font.pingfangsc_semibold)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvRedeem.typeface = Typeface.create(customTypeface, 590, false)
                } else {
                    binding.tvRedeem.setTypeface(customTypeface, Typeface.BOLD)
                }
                // tvRedeem's own enabled flag, set in bindProduct, picks the text color.
                if (binding.tvRedeem.isEnabled) {
                    binding.tvRedeem.setTextColor(Color.WHITE)
                }else{
                    binding.tvRedeem.setTextColorByName("ph_tertiary_text_day")
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.tvRedeem.typeface = Typeface.create(binding.tvRedeem.typeface, 600, false)
                } else {
                    binding.tvRedeem.setTypeface(null, Typeface.BOLD)
                }
                if (binding.tvRedeem.isEnabled) {
                    binding.tvRedeem.setTextColor(Color.WHITE)
                }else{
                    binding.tvRedeem.setTextColor(Color.parseColor("#9DABC9"))
                }
            }

            binding.tvRedeem.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.scale())
        }

    }
}

/** Scales a size by the screen factor and rounds it to pixels; positive sizes below one pixel become one pixel. */
private fun Int.scaledPx(): Int {
    // At scale 0.5, 36 gives 18 px. At scale 0.3, 1 gives 0.3, which is raised to 1 px. Zero and
    // negative sizes are rounded unchanged.
    val size = this * TypefaceUtils.scale()
    return (if (size > 0f && size < 1f) 1f else size).roundToInt()
}

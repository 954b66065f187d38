/*
 * Shows point-priced products as fixed-size cards in a RecyclerView. Each holder's init block
 * applies sizes, margins, colors and fonts once, reading ThemeManager.skin at that moment, so a
 * holder keeps the styling it was created with. bindProduct then fills in per-item state on every
 * bind: texts, the FUND or ITEM card look, the sale tag, stock and sold-out dimming.
 * replaceProducts swaps the whole list and redraws, and taps on in-stock cards reach onItemClick
 * with the bound product.
 */
package app.melnovik.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductItemBinding
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import image.RoundCornerTransform
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.display.dp
import app.util.formatAmount
import app.util.formatNumber
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

/**
 * Suppressed because replaceProducts redraws every item with notifyDataSetChanged instead of
 * dispatching per-item changes.
 */
@SuppressLint("NotifyDataSetChanged")
class PointsProductAdapter : RecyclerView.Adapter<PointsProductAdapter.ProductViewHolder>() {
    /**
     * The adapter's own copy of the items, filled only by replaceProducts; later changes to a list
     * passed in do not reach it.
     */
    private val products = mutableListOf<Product>()
    /**
     * Read when the click happens, not when the listener is set, so assigning a new callback
     * affects clicks on cards already bound. The default ignores taps.
     */
    var onItemClick: (Product) -> Unit = {}
    /**
     * Clears, copies and then notifies, so the RecyclerView asks for the new count only after the
     * list is complete; an empty input leaves no cards.
     */
    fun replaceProducts(data: List<Product>) {
        products.clear()
        products.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Not attached here because the RecyclerView adds the item view to the parent itself.
        val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    /**
     * The adapter position indexes straight into products, so it stays valid only while the list
     * matches what was last notified.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.bindProduct(product)
    }

    override fun getItemCount(): Int = products.size

    /**
     * Inner so the click listener can reach the adapter's onItemClick.
     */
    inner class ProductViewHolder(val binding: ProductItemBinding): RecyclerView.ViewHolder(binding.root){
        /**
         * Runs once per created holder, not per bind, so only styling that is the same for every
         * product belongs here; anything that varies by product is set in bindProduct.
         */
        init {
            with(binding) {
                root.run {
                    // Every card is a fixed 180 by 240 dp regardless of content.
                    setSize(180.dp<Int>(), 240.dp<Int>())
                }
                ivProductPicture.run {
                    setSize(146.dp<Int>(), 146.dp<Int>())
                    setMargins(top = 8.dp<Int>())
                }
                tvProductName.run {
                    setMargins(top = 4.dp<Int>())
                    // The "ph" skin takes an appearance-suffixed color name and the bundled ph
                    // font; every other skin uses a fixed points-mall color name and keeps the
                    // default font.
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName("ph_primary_text".addAppearanceSuffix())
                        typeface = ResourcesCompat.getFont(context, R.font.ph_font)
                    } else {
                        setTextColorByName("points_mall_primary_text_color")
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
                }
                ivPointIcon.run {
                    setSize(16.dp<Int>(), 16.dp<Int>())
                    setMargins(top = 4.dp<Int>())
                    load(OnlineResourceManager.staticMelnoVik("ic_point"))
                }
                tvPoints.run {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName("points_mall_all_points_color".addAppearanceSuffix())
                        val font = ResourcesCompat.getFont(context, R.font.ph_font)
                        // The three-argument Typeface.create with a numeric weight exists only
                        // from API 28; older devices fall back to the BOLD style.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            typeface = Typeface.create(font, 590, false)
                        } else {
                            setTypeface(font, Typeface.BOLD)
                        }
                    } else {
                        setTextColorByName("points_mall_point_blue_color")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // Starts from the view's current typeface, so the weight is applied to
                            // whatever family the layout set.
                            typeface = Typeface.create(typeface, 600, false)
                        } else {
                            setTypeface(typeface, Typeface.BOLD)
                        }
                    }
                    setMargins(left = 4.dp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
                }
                // Small 10 dp text that holds the struck-through original price while an item is
                // on sale.
                tvOriginalPoints.run {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                        typeface = ResourcesCompat.getFont(context, R.font.ph_font)
                    } else {
                        setTextColorByName("points_mall_secondary_text_color")
                    }
                    setMargins(left = 4.dp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp<Float>())
                }
                tvStock.run {
                    if (ThemeManager.skin == "ph") {
                        setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                        typeface = ResourcesCompat.getFont(context, R.font.ph_font)
                    } else {
                        setTextColorByName("points_mall_secondary_text_color")
                    }
                    setMargins(top = 4.dp<Int>(), bottom = 12.dp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
                }

                // Discount badge image at a fixed 53 dp square, loaded once per holder and shown
                // or hidden through groupDiscountTag.
                ivDiscount.run {
                    setSize(53.dp<Int>(), 53.dp<Int>())
                    load(OnlineResourceManager.staticMelnoVik("ic_discount"))
                }

                tvDiscountPercentage.run {
                    setMargins(top = 6.dp<Int>())
                }

                // Same skin and API split as tvPoints: ph font at 590 or the existing typeface at
                // 600, else BOLD.
                tvFundValue.run {
                    if (ThemeManager.skin == "ph") {
                        val font = ResourcesCompat.getFont(context, R.font.ph_font)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            typeface = Typeface.create(font, 590, false)
                        } else {
                            setTypeface(font, Typeface.BOLD)
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(typeface, 600, false)
                    } else {
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    // Only the width is fixed here, at 126 dp.
                    setSize(width = 126.dp<Int>())
                    setMargins(bottom = 15.dp<Int>())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
                }

                viewSoldOutBackground.run {
                    setSize(height = 24.dp<Int>())
                    // Pill behind the sold-out label: a 24 dp high rectangle with a 30 dp corner
                    // radius and a fixed fill color.
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 30.dp<Float>()
                        setColor(Color.parseColor("#66000000"))
                    }
                }

                tvSoldOut.run {
                    if (ThemeManager.skin == "ph") {
                        val font = ResourcesCompat.getFont(context, R.font.ph_font)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            typeface = Typeface.create(font, 590, false)
                        } else {
                            setTypeface(font, Typeface.BOLD)
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(typeface, 600, false)
                    } else {
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    // Padding only on the sides, so the label's height follows the 24 dp
                    // background.
                    setPadding(12.dp<Int>(), 0, 12.dp<Int>(), 0)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
                }

            }
        }

        /**
         * Called on every bind of a recycled holder, so each view whose state depends on the
         * product is set in both branches of each check; otherwise values from an earlier product
         * would remain.
         */
        fun bindProduct(product: Product) {
            with(binding) {
                // A null stock counts as 0, so such a product is shown as sold out.
                val stock = product.stock ?: 0
                val inStock = stock > 0
                // Sold-out products are drawn at 60 percent opacity; in-stock ones at full.
                val alpha = if (inStock) 1.0f else 0.6f

                tvProductName.text = product.name
                tvPoints.text = product.realPoints.formatNumber(showDecimals = false)

                // Only FUND and ITEM set the card background, the fund views and the picture;
                // other types leave them as the previous bind of this holder set them.
                when (product.productType) {
                    ProductType.FUND -> {
                        viewCardBackground.setMargins(top = 2.dp<Int>())
                        viewCardBackground.background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            // In ph night mode the card gets a fill looked up by a suffixed color
                            // name, transparent if the lookup gives null; in every other case it
                            // gets a 1 dp outline instead.
                            if (ThemeManager.skin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                                setColor(root.context.getColorOrNull("ph_blue_game_card_bg".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                            } else {
                                setStroke(1.dp<Int>(), Color.parseColor("#EBEBEB"))
                            }
                            cornerRadius = 12.dp<Float>()
                        }
                        // For the ph skin the reward background is hidden at night and shown by
                        // day; other skins always show it.
                        if (ThemeManager.skin == "ph") {
                            if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                                ivFundBackground.isVisible = false
                            } else {
                                ivFundBackground.isVisible = true
                                ivFundBackground.load(
                                    OnlineResourceManager.staticMelnoVik("ic_reward_background"),
                                    transformation = RoundCornerTransform(10.dp<Int>())
                                )
                            }
                        } else {
                            ivFundBackground.isVisible = true
                            ivFundBackground.load(
                                OnlineResourceManager.staticMelnoVik("ic_reward_background"),
                                transformation = RoundCornerTransform(10.dp<Int>())
                            )
                        }
                        // Fund cards show a shared static picture rather than one from the
                        // product.
                        ivProductPicture.load(
                            OnlineResourceManager.staticMelnoVik("ic_point_background"),
                            transformation = RoundCornerTransform(4.dp<Int>())
                        )
                        tvFundValue.isVisible = true
                        // Produces the currency sign, a space, then the price formatted without
                        // decimals.
                        tvFundValue.text = "${AppConfigManager.currencySign} ${product.price.formatAmount(showDecimals = false)}"
                    }

                    ProductType.ITEM -> {
                        // Hidden explicitly because this holder may have shown a fund card
                        // earlier.
                        ivFundBackground.isVisible = false
                        viewCardBackground.setMargins(top = 2.dp<Int>())
                        viewCardBackground.background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            if (ThemeManager.skin == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                                setColor(root.context.getColorOrNull("ph_blue_game_card_bg".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                            } else {
                                setStroke(1.dp<Int>(), Color.parseColor("#EBEBEB"))
                            }
                            cornerRadius = 12.dp<Float>()
                        }
                        // Likewise hidden since only fund cards show a value.
                        tvFundValue.isVisible = false
                        // First image with a non-empty path, shown from the resource server
                        ivProductPicture.load(
                            "${AppConfigManager.appConfig.resServerHost}${product.imgList?.firstOrNull { it.path.isNotEmpty() }?.path ?: ""}",
                            placeholder = R.drawable.product_placeholder,
                            error = R.drawable.product_placeholder,
                            transformation = RoundCornerTransform(4.dp<Int>())
                        )
                    }

                    else -> Unit
                }

                // On-sale items show the tag, a percentage and the struck-through regular points;
                // others hide the tag and clear the old price.
                if (product.isOnSale) {
                    groupDiscountTag.isVisible = true

                    // The discount is turned to an Int before display, so 20 shows "-20%", and a
                    // null discount shows "-0%".
                    tvDiscountPercentage.text = "-${product.discount?.toInt() ?: 0}%"

                    // Cleared first so the old price is blank, not left over from a previous
                    // product, when points is null or not above zero.
                    tvOriginalPoints.text = ""
                    product.points?.let { points ->
                        if (points.toDouble() > 0.0) {
                            points.formatNumber(showDecimals = false).also { pointsText ->
                                tvOriginalPoints.text = SpannableString(pointsText).apply {
                                    // Strikes through the whole text; length here is the
                                    // SpannableString's own length inside apply.
                                    setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                    }
                } else {
                    groupDiscountTag.isVisible = false
                    tvOriginalPoints.text = ""
                }

                // Stock text comes from a format string resource filled with the formatted stock
                // count.
                tvStock.text = root.context.getString(R.string.points_mall_product_stock_format, product.stock.formatAmount(showDecimals = false))
                // A disabled root does not deliver taps, so the listener set below fires only for
                // in-stock products.
                root.isEnabled = inStock
                groupSoldOut.isVisible = !inStock
                // Only the name, point icon and both point texts are dimmed; the picture, card
                // background and fund value keep full opacity.
                tvProductName.alpha = alpha
                ivPointIcon.alpha = alpha
                tvPoints.alpha = alpha
                tvOriginalPoints.alpha = alpha

                // Set on every bind so the lambda captures the product now in this holder, not one
                // it showed before recycling.
                root.setOnClickListener { onItemClick.invoke(product) }
            }
        }
    }

}

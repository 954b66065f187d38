/*
 * Shows a product as a bottom sheet. bindViews styles the views in code, with dp sizes and colors,
 * icons and font weights chosen by brand. setupListeners wires the close, arrow, tap, scroll and
 * order actions, and bindData fills in the product and decides whether ordering is allowed. Two
 * lists show the same sorted image paths: rlvBanner is a small selectable strip backed by
 * bannerAdapter, and rvImg shows large snapping pictures backed by thumbnailAdapter, addressed at
 * very large positions that getRealPosition turns back into list indexes. selectBannerPage is the
 * single place the strip's selection changes, and rvImg's scroll listener calls it to keep both
 * lists in step.
 */
package app.melnovik

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import app.binding.MelnoVikDialogBinding
import app.melnovik.ui.DescriptionAdapter
import app.melnovik.ui.PictureBannerAdapter
import app.melnovik.ui.ProductThumbAdapter
import app.registry.ThemeManager
import app.util.PopupManager
import app.util.royalFormat
import app.util.display.dp
import app.coroutines.applyMargins
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.coroutines.updateSize
import androidx.core.content.res.ResourcesCompat
import app.res.FontResources
import res.StringRes
import snap.SnapHelperAttacher

import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Image
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity.MelnoVikOrderConfirmationActivity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil

class MelnoVikProductDialog : ProductBottomSheet<MelnoVikDialogBinding, MelnoVikProductDialog>() {
    /**
     * Backs rlvBanner, the small strip; its selectedPosition is the current picture index that the
     * arrows and selectBannerPage read and write.
     */
    private val bannerAdapter = ProductThumbAdapter()
    /**
     * Backs rvImg, the large snapping pictures; positions in this list are large and are turned
     * into real indexes with getRealPosition.
     */
    private val thumbnailAdapter = PictureBannerAdapter()
    /**
     * Backs rvDescription and receives the product description text in bindData.
     */
    private val descriptionAdapter = DescriptionAdapter()

    /**
     * Returns a fresh dialog each time, holding its own adapters, so no selection state is shared
     * between instances.
     */
    override fun createFragment(): MelnoVikProductDialog {
        return MelnoVikProductDialog()
    }

    /**
     * Inflates without attaching to parent, leaving the parent to attach the root view.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        MelnoVikDialogBinding.inflate(inflater, parent, false)

    /**
     * Styles every view in code. The ph brand check is read once here and picks resource names
     * with appearance or skin suffixes, while other brands use fixed names or colors.
     */
    override fun bindViews(binding: MelnoVikDialogBinding) {
        val mainLl = binding.root
        val isPhBrand = ThemeManager.getBrand() == "ph"
        // Background for the sheet: cornerRadii lists x/y pairs for top-left, top-right,
        // bottom-right and bottom-left, so only the two top corners are rounded by 8dp.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                8.dp<Float>(), 8.dp<Float>(),
                8.dp<Float>(), 8.dp<Float>(),
                0f, 0f,
                0f, 0f
            )
            // Only ph at night takes a looked-up color, falling back to transparent if the name
            // doesn't resolve; every other case is plain white.
            setColor(if (isPhBrand && ThemeManager.getStyle() == AppearanceStyle.NIGHT) {
                mainLl.context.getColorOrNull(addSkinColorSuffix("ph_blue_tab_bg_night")) ?: Color.TRANSPARENT
            } else {
                Color.WHITE
            })
        }
        mainLl.background = drawable
        val ivClose = binding.ivClose
        ivClose.setSize(12.dp<Int>(), 12.dp<Int>())
        ivClose.setMargins(top = 12.dp<Int>(), right = 12.dp<Int>())
        ivClose.load(OnlineResourceManager.staticMelnoVik(if (isPhBrand) addAppearanceSuffix("ic_close") else "ic_close"))
        val btnOrder = binding.btnOrder
        btnOrder.updateSize(height = 44.dp<Int>())
        btnOrder.setMargins(left = 24.dp<Int>(), right = 24.dp<Int>(), bottom = 31.dp<Int>())
        // The order button's gradient is built now only if the button already has a settled
        // layout; otherwise a one-shot layout listener builds the same drawable after the next
        // layout pass.
        if (btnOrder.isLaidOut && !btnOrder.isLayoutRequested) {
            val gradientDrawable = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60.dp<Float>()
                if (isPhBrand) {
                    // The drawable uses isEnabled at the moment it is built; changing isEnabled
                    // later, as bindData does, doesn't rebuild it in this method.
                    if (btnOrder.isEnabled) {
                        val colors = intArrayOf(
                            btnOrder.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: Color.TRANSPARENT,
                            btnOrder.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: Color.TRANSPARENT
                        )
                        setColors(colors)
                    } else {
                        setColor(btnOrder.context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: Color.TRANSPARENT)
                    }
                } else {
                    if (btnOrder.isEnabled) {
                        val colors = intArrayOf(
                            btnOrder.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: Color.TRANSPARENT,
                            btnOrder.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: Color.TRANSPARENT
                        )
                        setColors(colors)
                    } else {
                        // For other brands a disabled button gets a fixed light gray instead of a
                        // resource color.
                        setColor(Color.parseColor("#F3F5FA"))
                    }

                }
            }
            btnOrder.background = gradientDrawable
        } else {
            btnOrder.addOnLayoutChangeListener(GradientButtonLayoutListener(btnOrder))
        }
        val iconPoint = binding.ivPoint
        iconPoint.load(OnlineResourceManager.staticMelnoVik("ic_point"))
        iconPoint.setSize(16.dp<Int>(), 16.dp<Int>())
        iconPoint.setMargins(left = 4.dp<Int>())
        val rvDescription = binding.rvDescription
        rvDescription.adapter = descriptionAdapter
        // The description list gets a fixed 113dp height, so longer descriptions scroll inside it
        // rather than growing the sheet.
        rvDescription.updateSize(height = 113.dp<Int>())
        rvDescription.setMargins(bottom = 13.dp<Int>())
        rvDescription.setPadding(24.dp<Int>(), 0, 24.dp<Int>(), 0)
        val rlvBanner = binding.rlvBanner
        rlvBanner.updateSize(height = 56.dp<Int>())
        rlvBanner.setMargins(bottom = 12.dp<Int>())
        rlvBanner.setPadding(17.dp<Int>(), 0, 17.dp<Int>(), 0)
        val rvImg = binding.rvImg
        rvImg.setSize(240.dp<Int>(), 240.dp<Int>())
        rvImg.setMargins(bottom = 12.dp<Int>())
        val ivRightArrow = binding.ivRightArrow
        ivRightArrow.load(OnlineResourceManager.staticMelnoVik(if (isPhBrand) addAppearanceSuffix("ic_right_arrow") else "ic_right_arrow"))
        ivRightArrow.setSize(32.dp<Int>(), 32.dp<Int>())
        val ivLeftArrow = binding.ivLeftArrow
        ivLeftArrow.load(OnlineResourceManager.staticMelnoVik(if (isPhBrand) addAppearanceSuffix("ic_left_arrow") else "ic_left_arrow"))
        ivLeftArrow.setSize(32.dp<Int>(), 32.dp<Int>())
        val nameText = binding.tvName
        nameText.applyMargins(32.dp<Int>(), 24.dp<Int>(), 5.dp<Int>(), 16.dp<Int>())
        if (isPhBrand) {
            nameText.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
        } else {
            nameText.setTextColorByName("points_mall_primary_text_color")
            // Typeface.create with a numeric weight needs API 28; older devices fall back to plain
            // bold, so weights such as 500 or 600 show as bold there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                nameText.typeface = Typeface.create(nameText.typeface, 500, false)
            } else {
                nameText.setTypeface(nameText.typeface, Typeface.BOLD)
            }
        }

        // Text size is given in pixels computed from dp, so it follows screen density but not the
        // user's font scale setting.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        bannerAdapter.apply {
            rlvBanner.adapter = this
        }
        // Adds a 4dp gap before every strip item except the first.
        rlvBanner.addItemDecoration(SpacingItemDecoration())
        rvImg.adapter = thumbnailAdapter
        // Attaching a snap helper makes rvImg settle on one picture after a fling, which the
        // scroll listener relies on when it reads the last fully visible item.
        SnapHelperAttacher().attachToRecyclerView(rvImg)
        val buyInfoText = binding.tvBuyInfo
        if (isPhBrand) {
            buyInfoText.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
            // The ph brand loads the default app font rather than keeping the view's current
            // typeface, then applies weight 510 on it.
            val typeface = ResourcesCompat.getFont(buyInfoText.context, FontResources.DEFAULT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                buyInfoText.typeface = Typeface.create(typeface, 510, false)
            } else {
                buyInfoText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            buyInfoText.setTextColorByName("points_mall_can_not_buy_text")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                buyInfoText.typeface = Typeface.create(buyInfoText.typeface, 500, false)
            } else {
                buyInfoText.setTypeface(buyInfoText.typeface, Typeface.BOLD)
            }
        }
        buyInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val pixelsText = binding.tvPrice
        pixelsText.setMargins(left = 4.dp<Int>())
        if(isPhBrand) {
            val typeface = ResourcesCompat.getFont(pixelsText.context, FontResources.DEFAULT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pixelsText.typeface = Typeface.create(typeface, 590, false)
            } else {
                pixelsText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pixelsText.typeface = Typeface.create(pixelsText.typeface, 600, false)
            } else {
                pixelsText.setTypeface(pixelsText.typeface, Typeface.BOLD)
            }
        }
        pixelsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        val pointsText = binding.tvPurchase
        if(isPhBrand) {
            val typeface = ResourcesCompat.getFont(pointsText.context, FontResources.DEFAULT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pointsText.typeface = Typeface.create(typeface, 510, false)
            } else {
                pointsText.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pointsText.typeface = Typeface.create(pointsText.typeface, 500, false)
            } else {
                pointsText.setTypeface(pointsText.typeface, Typeface.BOLD)
            }
        }
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        // closeView is the 40dp touch target that dismisses the sheet; ivClose itself is only a
        // 12dp icon.
        binding.closeView.setSize(40.dp<Int>(), 40.dp<Int>())
    }

    /**
     * Does nothing if rvImg's layout manager isn't a LinearLayoutManager.
     */
    private fun scrollThumbnailTo(binding: MelnoVikDialogBinding, position: Int) {
        (binding.rvImg.layoutManager as? LinearLayoutManager)?.apply {
            scrollToPosition(position)
        }
    }

    /**
     * Notifies both the old and the new index so the old item redraws unselected and the new one
     * selected, then scrolls the strip so the selection is on screen. If both are the same index,
     * that item is just notified twice.
     */
    private fun selectBannerPage(binding: MelnoVikDialogBinding, position: Int) {
        val lastPosition = bannerAdapter.selectedPosition
        bannerAdapter.selectedPosition = position
        bannerAdapter.notifyItemChanged(lastPosition)
        bannerAdapter.notifyItemChanged(position)
        scrollBannerTo(binding, position)
    }

    private fun scrollBannerTo(binding: MelnoVikDialogBinding, position: Int) {
        (binding.rlvBanner.layoutManager as? LinearLayoutManager)?.apply {
            scrollToPosition(position)
        }
    }

    /**
     * The listeners capture binding, so they drive the same views that bindViews styled and
     * bindData filled.
     */
    override fun setupListeners(binding: MelnoVikDialogBinding) {
        binding.closeView.setOnClickListener {
            dismiss()
        }
        binding.ivRightArrow.setOnClickListener {
            val currentPosition = bannerAdapter.selectedPosition
            // Moves forward with wraparound: with 4 items and index 3 selected, 4 is past the last
            // index 3, so the selection goes to 0.
            val position = (currentPosition + 1).run {
                if (this > (bannerAdapter.itemCount - 1)) 0 else this
            }
            selectBannerPage(binding, position)
            (binding.rvImg.layoutManager as LinearLayoutManager).apply {
                // The large list is stepped one position past its last fully visible item; being
                // addressed at large positions, it keeps going forward instead of jumping back to
                // the start.
                val index = findLastCompletelyVisibleItemPosition()
                scrollThumbnailTo(binding, index + 1)
            }
        }
        binding.ivLeftArrow.setOnClickListener {
            val currentPosition = bannerAdapter.selectedPosition
            // Moves back with wraparound: with 4 items and index 0 selected, -1 becomes the last
            // index 3.
            val position = (currentPosition - 1).run {
                if (this < 0) bannerAdapter.itemCount - 1 else this
            }
            selectBannerPage(binding, position)
            (binding.rvImg.layoutManager as LinearLayoutManager).apply {
                val index = findLastCompletelyVisibleItemPosition()
                scrollThumbnailTo(binding, index - 1)
            }
        }
        // A tap on the strip selects that index and moves the large list to the matching position
        // near the middle of its range. With 4 items, Int.MAX_VALUE / 2 is 1073741823, its
        // remainder by 4 is 3, giving 1073741820, and a tap on index 2 scrolls to 1073741822.
        bannerAdapter.onItemClick = {
            selectBannerPage(binding, it)
            val genPosition = ((Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2 % bannerAdapter.itemCount)
                    + it)
            scrollThumbnailTo(binding, genPosition)
        }
        binding.rvImg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Each scroll of the large list, including ones started by the arrows or taps,
            // re-selects the strip item from the last fully visible picture; it returns early
            // while no picture is fully visible.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPositionVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastPositionVisible == RecyclerView.NO_POSITION) return
                val realPosition = thumbnailAdapter.getRealPosition(lastPositionVisible)
                selectBannerPage(binding, realPosition)
            }
        })
        binding.btnOrder.setOnClickListener {
            // Logged-in users go to the order confirmation screen with the product under the
            // "entity" extra; others get the login popup. The sheet is dismissed in both cases.
            if (LoginManager.isLogin()) {
                val activity = requireActivity()
                Intent(requireContext(), MelnoVikOrderConfirmationActivity::class.java).apply {
                    putExtra("entity", product)
                }.also {
                    activity.startActivity(it)
                }
            } else {
                val context = requireContext()
                PopupManager.showAuthDialog(context)
            }
            dismiss()
        }
    }

    /**
     * Fills the views from product and enables the order button only when canBuy ends up true; a
     * null product leaves every view as it was and the button disabled.
     */
    override fun bindData(binding: MelnoVikDialogBinding, product: Product?, isBlock: Boolean, userPoint: Long) {
        val isPhBrand = ThemeManager.getBrand() == "ph"
        var canBuy = false
        product?.apply {
            binding.tvName.text = name
            descriptionAdapter.updateDescription(desc.orEmpty())
            binding.tvPrice.text = realPoints.royalFormat(showDecimals = false)
            // The checks run in a fixed order: block, then points, then purchase limit, then sale
            // start. The first match decides what is shown, and only a started sale allows buying
            // for a logged-in user.
            if (LoginManager.isLogin()) {
                // A blocked product still shows the price group but grays its text, and canBuy
                // stays false.
                if (isBlock) {
                    binding.groupSubmitInfo.visibility = View.VISIBLE
                    if (isPhBrand) {
                        binding.tvPurchase.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
                        binding.tvPrice.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
                    } else {
                        binding.tvPurchase.setTextColorByName("points_mall_can_not_buy_text")
                        binding.tvPrice.setTextColorByName("points_mall_can_not_buy_text")
                    }
                } else if (userPoint < (realPoints?.let { it.toLongOrNull() ?: Long.MAX_VALUE } ?: 0L)) {
                    binding.groupSubmitInfo.visibility = View.GONE
                    binding.tvBuyInfo.visibility = View.VISIBLE
                    binding.tvBuyInfo.text = getString(StringRes.insufficientPoints)
                } else if (isLimitPurchase) {
                    binding.groupSubmitInfo.visibility = View.GONE
                    binding.tvBuyInfo.visibility = View.VISIBLE
                    binding.tvBuyInfo.text = getString(StringRes.purchaseLimitReached)
                } else if (product.isStart()) {
                    binding.groupSubmitInfo.visibility = View.VISIBLE
                    canBuy = true
                } else {
                    binding.groupSubmitInfo.visibility = View.GONE
                    binding.tvBuyInfo.visibility = View.VISIBLE
                    // Before the sale starts, the start time is shown with month first for ph and
                    // day first otherwise, followed by the suffix text.
                    val validTimeInfo = TimeUtil.formatTime(
                        limitSaleStart,
                        if (isPhBrand) "MM/dd HH:mm:ss" else "dd/MM HH:mm:ss"
                    ) + " ${getString(StringRes.saleStartSuffix)}"
                    binding.tvBuyInfo.text = validTimeInfo
                }
            } else {
                // Logged-out users can press the button, and the click handler then shows the
                // login popup instead of ordering.
                binding.groupSubmitInfo.visibility = View.VISIBLE
                canBuy = true
            }
            val pictureList = imgList.orEmpty()
            // Images are sorted by their sort value and those with an empty path are dropped, so
            // the strip and the large list receive the same ordered paths.
            val imagePathList = pictureList.sortedWith(ImageSortComparator()).mapNotNull {
                it.path.takeIf { s -> s.isNotEmpty() }
            }
            // With no usable paths, both adapters keep whatever they held before.
            if (imagePathList.isNotEmpty()) {
                bannerAdapter.submitData(imagePathList)
                thumbnailAdapter.setPictures(imagePathList)
                selectBannerPage(binding, 0)
                // With more than one picture the large list starts at a multiple of the list size
                // near the middle of its range, leaving room to scroll either way. With 4 pictures
                // that is 1073741820; a single picture stays at position 0.
                if (imagePathList.size > 1) {
                    val middle = (Int.MAX_VALUE / 2)
                    val position = middle - (middle % imagePathList.size)
                    scrollThumbnailTo(binding, position)
                }
            }
            // Arrows are hidden when there is nothing to step through.
            binding.groupArrow.visibility = if (imagePathList.size > 1) View.VISIBLE else View.GONE
        }
        binding.btnOrder.isEnabled = canBuy
    }

    /**
     * Adds 4dp of left spacing to each strip item whose adapter position isn't 0, so items are
     * separated without a leading gap.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = 4.dp<Int>()
            }
        }
    }

    /**
     * Orders images ascending by their sort field using compareValues.
     */
    class ImageSortComparator : Comparator<Image> {
        override fun compare(o1: Image, o2: Image): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    /**
     * Builds the order button's gradient after a layout pass when bindViews ran before the button
     * had a settled layout.
     */
    class GradientButtonLayoutListener(private val button: ShapeableImageView) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself first so the drawable is built only once, on the first layout change
            // after it is added.
            v.removeOnLayoutChangeListener(this)
            val drawable = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 60.dp<Float>()
                // Brand and isEnabled are read when the layout happens, so the colors match the
                // button's state at that moment.
                if (ThemeManager.getBrand() == "ph") {
                    if (button.isEnabled) {
                        val colors = intArrayOf(
                            button.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: Color.TRANSPARENT,
                            button.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: Color.TRANSPARENT
                        )
                        setColors(colors)
                    } else {
                        setColor(button.context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: Color.TRANSPARENT)
                    }
                } else {
                    if (button.isEnabled) {
                        val colors = intArrayOf(
                            button.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: Color.TRANSPARENT,
                            button.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: Color.TRANSPARENT
                        )
                        setColors(colors)
                    } else {
                        setColor(Color.parseColor("#F3F5FA"))
                    }

                }
            }
            button.background = drawable
        }
    }
}

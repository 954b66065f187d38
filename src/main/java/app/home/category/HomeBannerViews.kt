package app.home.category

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.ImageLoader
import app.coroutines.getColorOrNull
import app.coroutines.setImageTintByName
import app.coroutines.setTextColorByName
import app.util.display.TypefaceUtils
import app.util.display.boldTypeface
import com.stx.xhb.androidx.XBanner
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MessageManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MainRecommendRvLayout
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MarqueeRecyclerView

// The views of the home banner container (HomeBannerFragment): sizes follow the 390-wide design
// (TypefaceUtils.scale), colours the current skin ("name".addSkinColorSuffix()).

/** Home banner images: the carousel images (type 15) that are switched on, in their sort order. */
private const val HOME_BANNER_IMAGE_TYPE = 15

private fun scaled(value: Float): Int {
    val px = value * TypefaceUtils.getScale()
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}

/**
 * Sets up the recommend block whose background is this view: the block and the title line get the
 * skin colours, the title its text and style, the strip its item spacing from the design.
 */
fun View.setupRecommendLayout(titleLine: View, title: TextView, recommendLayout: MainRecommendRvLayout) {
    setSolidBackground("recommend_item_bg_color".addSkinColorSuffix())
    titleLine.setGradientBackground(
        "recommend_item_bg_color_80".addSkinColorSuffix(),
        "recommend_item_bg_color_32".addSkinColorSuffix(),
    )
    title.setText(R.string.home_main_recommend_title)
    title.updateSkinMainRecommendTitle()
    recommendLayout.setPadding(scaled(6f), scaled(6f), scaled(6f), scaled(6f))
}

/** Taps on a recommend entry go to [onSelect] with the entry's data. */
fun setRecommendClickListener(recommendLayout: MainRecommendRvLayout, onSelect: (ConfigOutput.ImageData) -> Unit) {
    recommendLayout.setOnItemClickListener(onSelect)
}

/** Fills the marquee with the pushed announcements (title and text), repeated one after another. */
fun MarqueeRecyclerView.setCustomMarqueeView() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    overScrollMode = View.OVER_SCROLL_NEVER
    val texts = MessageManager.loginPushMessages
        .mapNotNull { msg -> listOfNotNull(msg.title, msg.message).filter { it.isNotBlank() }.joinToString(": ").ifBlank { null } }
    adapter = MarqueeTextAdapter(texts)
}

private class MarqueeTextAdapter(private val texts: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The texts repeat without end, so the marquee never runs out of content.
    override fun getItemCount(): Int = if (texts.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            setPadding(0, 0, scaled(40f), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.getScale())
            setTextColorByName("home_marquee_text_color".addSkinColorSuffix())
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = texts[position % texts.size]
    }
}

/** The icon in front of the people counter. */
fun ImageView.setIconImage() {
    layoutParams = layoutParams.apply {
        width = scaled(16f)
        height = scaled(16f)
    }
    ImageLoader.loadImage(this, OnlineResourceManager.staticImgUrl("ic_home_pcv"))
}

/** The people counter's text: small, bold, in the skin's text colour. */
fun TextView.setMainStyle() {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.getScale())
    typeface = boldTypeface
    setTextColorByName("home_marquee_text_color".addSkinColorSuffix())
}

/** The announcement (speaker) icon in front of the marquee. */
fun ImageView.updateImageViewStyle() {
    layoutParams = layoutParams.apply {
        width = scaled(20f)
        height = scaled(20f)
    }
    ImageLoader.loadImage(this, OnlineResourceManager.staticImgUrl("ic_home_announce"))
}

/** The container of the category pages below the banner: full width, 6 design units below it. */
fun FrameLayout.setContainerView() {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = scaled(6f)
        layoutParams = it
    }
}

fun ImageView.setPreviousIconStyle() = setScrollIconStyle("ic_recommend_scroll_left")

fun ImageView.setNextIconStyle() = setScrollIconStyle("ic_recommend_scroll_right")

private fun ImageView.setScrollIconStyle(name: String) {
    layoutParams = layoutParams.apply {
        width = scaled(20f)
        height = scaled(20f)
    }
    ImageLoader.loadImage(this, OnlineResourceManager.staticImgUrl(name))
}

/** The banner's previous/next arrow: 24 design units square, its image from the resource host. */
fun setupArrowIcon(icon: ImageView) {
    icon.layoutParams = icon.layoutParams.apply {
        width = scaled(24f)
        height = scaled(24f)
    }
    val name = if (icon.id == R.id.ivBannerPrevious) "ic_banner_previous" else "ic_banner_next"
    ImageLoader.loadImage(icon, OnlineResourceManager.staticImgUrl(name))
}

/** A rounded background in the colour named [colorName]; unknown names leave the background as it is. */
fun View.setSolidBackground(colorName: String) {
    val color = context.getColorOrNull(colorName) ?: return
    background = GradientDrawable().apply {
        cornerRadius = scaled(10f).toFloat()
        setColor(color)
    }
}

/** A left-to-right gradient from the colour named [startColorName] to [endColorName]. */
fun View.setGradientBackground(startColorName: String, endColorName: String) {
    val start = context.getColorOrNull(startColorName) ?: return
    val end = context.getColorOrNull(endColorName) ?: Color.TRANSPARENT
    background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end))
}

/** The recommend title's icon, tinted in the skin's title colour. */
fun ImageView.updateSkinMainRecommendForeground() {
    ImageLoader.loadImage(this, OnlineResourceManager.staticImgUrl("ic_main_recommend"))
    setImageTintByName("recommend_title_color".addSkinColorSuffix())
}

fun TextView.updateSkinMainRecommendTitle() {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * TypefaceUtils.getScale())
    typeface = boldTypeface
    setTextColorByName("recommend_title_color".addSkinColorSuffix())
}

/** The card around the banner: rounded corners, no shadow. */
fun CardView.setupBannerCard() {
    radius = scaled(10f).toFloat()
    cardElevation = 0f
    setCardBackgroundColor(Color.TRANSPARENT)
}

/** The switched-on home banner images, in their sort order; each page loads its image from the resource host. */
fun homeBannerImages(): List<ConfigOutput.ImageData> =
    AppConfigManager.appConfig.imageList.orEmpty()
        .filter { it.imageType == HOME_BANNER_IMAGE_TYPE && it.imageStatus == 1 }
        .sortedBy { it.sortNo ?: Int.MAX_VALUE }

fun XBanner.setupBanner() {
    val images = homeBannerImages()
    loadImage { _, model, view, _ ->
        val image = model as? ConfigOutput.ImageData ?: return@loadImage
        (view as? ImageView)?.let {
            it.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader.loadImage(it, AppConfigManager.appConfig.resServerHost.orEmpty() + image.imageName)
        }
    }
    setData(images, null)
    setAutoPlayAble(images.size > 1)
}

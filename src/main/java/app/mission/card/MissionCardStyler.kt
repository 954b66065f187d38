/*
 * Styles a mission card's views: a pill-shaped execute button with click tracking, a rounded card
 * background chosen by skin code, feature flag and task status, the status text and its color, a
 * category banner image with a colored tag, and a title strip with an info icon. Most steps read
 * ThemeManager.skinCode() on every call and branch on whether it equals "ph", so a skin change
 * shows on the next bind. The only field is the palette, which supplies the claimable gradient,
 * the title gradient and the tag colors. The public methods do not depend on each other and can
 * run in any order. The last four public methods only forward to earlier ones.
 */
package app.mission.card

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import androidx.core.content.res.ResourcesCompat
import app.lottery.FeatureFlags
import app.registry.ThemeManager
import res.ColorRes
import app.res.FontResources
import res.StringRes
import app.util.ClickTracker
import app.util.display.dp
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

/**
 * 卡片样式处理器：按 skinCode（ph 与其他皮肤）为任务卡片设置背景、角标、标题、状态文案与执行按钮样式。
 */
class MissionCardStyler {
    /**
     * Shared by all binds of this styler. It supplies the CLAIMABLE background gradient, the title
     * strip colors and each banner tag's color string.
     */
    val palette = GradientColors()

    // 初始化执行按钮外观并绑定点击
    fun bindSubmitButton(ivExecute: ShapeableImageView, tvExecute: TextView, submit: () -> Unit) {
        // Sizes are converted from dp on every call. The button is 104x24dp, so the 12dp corner
        // radius set below equals half its height and rounds both ends fully.
        ivExecute.setSize(104.dp<Int>(), 24.dp<Int>())
        ivExecute.setMargins(top = 11.dp<Int>(), right = 12.dp<Int>(), bottom = 12.dp<Int>())
        ivExecute.shapeAppearanceModel =
            ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 12.dp<Float>())
                .build()
        // The click is recorded through ClickTracker before submit runs. Each call replaces the
        // listener, so only the latest submit lambda fires.
        ivExecute.setOnClickListener {
            ClickTracker.trackClick(it)
            submit()
        }
        // The ph skin uses the bundled bold font with a 70dp minimum width. Other skins keep the
        // view's current typeface and use 80dp.
        if (ThemeManager.skinCode() == "ph") {
            tvExecute.minimumWidth = 70.dp<Int>()
            val typeface = ResourcesCompat.getFont(tvExecute.context, FontResources.boldFont)
            // Typeface.create with a numeric weight exists only from API 28. Older devices fall
            // back to the BOLD style. The weight passed is 590 on the ph path and 600 on the other
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvExecute.typeface = Typeface.create(typeface, 590, false)
            } else {
                tvExecute.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            tvExecute.minimumWidth = 80.dp<Int>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvExecute.typeface = Typeface.create(tvExecute.typeface, 600, false)
            } else {
                tvExecute.setTypeface(null, Typeface.BOLD)
            }
        }

        // The size is passed in pixels after dp conversion, so it scales with screen density but
        // ignores the user's font scale setting.
        tvExecute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
    }

    // 卡片背景
    fun applyCardBackground(ivExecute: ImageView, entity: QuestInfoDetailData) {
        // A new drawable is built on every call and replaces the old background at the end, so
        // nothing from an earlier status carries over. With LEFT_RIGHT, the first entry of colors
        // is drawn at the left edge.
        val bg = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16.dp<Float>()
        }
        if (ThemeManager.skinCode() == "ph") {
            // With the new card style flag on, the ph card ignores the task status and gets a
            // solid fill. Every name-based lookup that returns null falls back to transparent.
            if (FeatureFlags.newCardStyle.isEnabled) {
                bg.setColor(
                    ivExecute.context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: Color.TRANSPARENT
                )
            } else {
                if (entity.taskOverallStatusType == TaskOverallStatus.GET_TASK ||
                    entity.taskOverallStatusType == TaskOverallStatus.TODO
                ) {
                    bg.colors = intArrayOf(
                        ivExecute.context.getColorOrNull(
                            addSkinColorSuffix("mission_center_main_card_border_right"),
                        ) ?: Color.TRANSPARENT,
                        ivExecute.context.getColorOrNull(
                            addSkinColorSuffix("mission_center_main_card_border_left"),
                        ) ?: Color.TRANSPARENT,
                    )
                } else if (entity.taskOverallStatusType == TaskOverallStatus.CLAIMABLE) {
                    bg.colors = palette.claimableColors(ivExecute.context)
                } else {
                    bg.setColor(
                        ivExecute.context.getColorOrNull(
                            addAppearanceSuffix("ph_all_service_selected_bg"),
                        ) ?: Color.TRANSPARENT,
                    )
                }
            }
        } else {
            // Outside ph, the flag gives a fixed gradient from ColorRes. Context.getColor has no
            // null fallback and throws Resources.NotFoundException if the resource is missing.
            if (FeatureFlags.newCardStyle.isEnabled) {
                bg.colors = intArrayOf(
                    ivExecute.context.getColor(ColorRes.colorGradientStart),
                    ivExecute.context.getColor(ColorRes.colorGradientEnd)
                )
            } else {
                if (entity.taskOverallStatusType == TaskOverallStatus.GET_TASK ||
                    entity.taskOverallStatusType == TaskOverallStatus.TODO
                ) {
                    bg.colors = intArrayOf(
                        ivExecute.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_left"),
                        ) ?: Color.TRANSPARENT,
                        ivExecute.context.getColorOrNull(
                            addSkinColorSuffix("points_mall_btn_gradient_right"),
                        ) ?: Color.TRANSPARENT,
                    )
                } else if (entity.taskOverallStatusType == TaskOverallStatus.CLAIMABLE) {
                    bg.colors = palette.claimableColors(ivExecute.context)
                } else {
                    bg.colors = intArrayOf(
                        ivExecute.context.getColor(ColorRes.colorGradientStart),
                        ivExecute.context.getColor(ColorRes.colorGradientEnd)
                    )
                }
            }
        }
        ivExecute.background = bg
    }

    // 卡片状态文本
    fun setStatusText(tvExecute: TextView, entity: QuestInfoDetailData) {
        if (ThemeManager.skinCode() == "ph") {
            if (FeatureFlags.newCardStyle.isEnabled) {
                tvExecute.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
            } else {
                if (entity.taskOverallStatusType == TaskOverallStatus.GET_TASK ||
                    entity.taskOverallStatusType == TaskOverallStatus.TODO ||
                    entity.taskOverallStatusType == TaskOverallStatus.CLAIMABLE
                ) {
                    tvExecute.setTextColor(Color.WHITE)
                } else {
                    tvExecute.setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
                }
            }
        } else {
            tvExecute.setTextColor(Color.WHITE)
        }
        // This when is an expression without else, so it must cover every TaskOverallStatus value.
        // A new status will not compile until it gets a branch and a string here.
        val statusText = when (entity.taskOverallStatusType) {
            TaskOverallStatus.GET_TASK -> tvExecute.context.getString(StringRes.statusGetTask)
            TaskOverallStatus.TODO -> tvExecute.context.getString(StringRes.statusTodo)
            TaskOverallStatus.CLAIMABLE -> tvExecute.context.getString(StringRes.statusClaimable)
            TaskOverallStatus.IN_PROGRESS -> tvExecute.context.getString(StringRes.statusInProgress)
            TaskOverallStatus.COMPLETED -> tvExecute.context.getString(StringRes.statusCompleted)
            TaskOverallStatus.REJECTED -> tvExecute.context.getString(StringRes.statusRejected)
            TaskOverallStatus.EXPIRED -> tvExecute.context.getString(StringRes.statusExpired)
        }
        tvExecute.text = statusText
    }

    // 角标
    fun bindBanner(ivBanner: ImageView, tvBannerTag: TextView, label: String) {
        // Matching is exact and case-sensitive against each constant's name. The image name is the
        // label lowercased, and the tag text and its color both come from the matched label. For
        // example, "ES" loads ic_card_banner_es, while "es" falls to the else branch.
        when (label) {
            HomeFirstLevelMenuCategory.GameMenu.SP.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagSp, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.DZ.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagDz, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.LIVE.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagLive, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.MINI.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagMini, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.Other.OTHER.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagOther, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.QP.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagQp, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.Other.RECHARGE.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagRecharge, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.CP.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagCp, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.BY.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagBy, palette.tagColor(label))
            }

            HomeFirstLevelMenuCategory.GameMenu.DJ.name -> {
                setBannerImage(ivBanner, label.lowercase())
                setTagText(tvBannerTag, StringRes.tagDj, palette.tagColor(label))
            }

            "ES" -> {
                setBannerImage(ivBanner, "es")
                setTagText(tvBannerTag, StringRes.tagEs, palette.tagColor(label))
            }

            else -> {
                // Unknown labels hide the banner with INVISIBLE, which keeps its layout space, and
                // clear the tag text. The tag's text color from an earlier call is left unchanged.
                ivBanner.background = null
                ivBanner.visibility = View.INVISIBLE
                tvBannerTag.text = ""
            }
        }
    }

    // 顶部标题区域
    fun bindTopTitle(
        ivTopTitleBg: ImageView,
        tvMissionName: TextView,
        infoClickView: View,
        ivInfo: ImageView,
        onInfo: () -> Unit,
    ) {
        ivTopTitleBg.setSize(height = 24.dp<Int>())
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the top corners are rounded by 6dp, so the strip's bottom edge
            // stays square.
            cornerRadii = floatArrayOf(
                6.dp<Float>(), 6.dp<Float>(),
                6.dp<Float>(), 6.dp<Float>(),
                0f, 0f,
                0f, 0f
            )
            colors = palette.titleColors(false)
        }
        ivTopTitleBg.background = drawable

        // The title typeface follows the same skin and API 28 rules as the execute button text.
        if (ThemeManager.skinCode() == "ph") {
            tvMissionName.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            val typeface = ResourcesCompat.getFont(tvMissionName.context, FontResources.boldFont)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvMissionName.typeface = Typeface.create(typeface, 590, false)
            } else {
                tvMissionName.setTypeface(typeface, Typeface.BOLD)
            }
        } else {
            // On non-ph skins the color name is used as written, with no appearance suffix.
            tvMissionName.setTextColorByName("mission_center_primary_text_color")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tvMissionName.typeface = Typeface.create(tvMissionName.typeface, 600, false)
            } else {
                tvMissionName.setTypeface(null, Typeface.BOLD)
            }
        }
        tvMissionName.maxWidth = 310.dp<Int>()
        tvMissionName.setMargins(left = 8.dp<Int>(), right = 8.dp<Int>())
        tvMissionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        // infoClickView is widened to 30dp and only records the click. onInfo runs only from
        // ivInfo's own listener.
        infoClickView.setSize(width = 30.dp<Int>())
        infoClickView.setOnClickListener { ClickTracker.trackClick(it) }

        if (ThemeManager.skinCode() == "ph") {
            // On ph the icon name goes through addAppearanceSuffix before OnlineResourceManager
            // resolves it. Other skins pass the bare name.
            ivInfo.load(OnlineResourceManager.staticTaskCenter(addAppearanceSuffix("ic_task_info")))
        } else {
            ivInfo.load(OnlineResourceManager.staticTaskCenter("ic_task_info"))
        }
        ivInfo.setSize(width = 12.dp<Int>())
        ivInfo.setMargins(right = 9.dp<Int>())
        ivInfo.setOnClickListener {
            ClickTracker.trackClick(it)
            onInfo()
        }
    }

    // 角标图片
    private fun setBannerImage(view: ImageView, name: String) {
        // The view is made visible first because bindBanner's else branch may have hidden it in an
        // earlier call.
        view.visibility = View.VISIBLE
        if (ThemeManager.skinCode() == "ph") {
            // Only ph in NIGHT appearance adds the skin color suffix, applied first and then
            // wrapped by the appearance suffix. Other ph appearances get only the appearance
            // suffix, and other skins use the bare name, such as ic_card_banner_es.
            if (ThemeManager.appearance() == AppearanceStyle.NIGHT) {
                view.load(
                    OnlineResourceManager.staticTaskCenter(
                        addAppearanceSuffix(addSkinColorSuffixWithNoFilter("ic_card_banner_$name")),
                    ),
                )
            } else {
                view.load(
                    OnlineResourceManager.staticTaskCenter(
                        addAppearanceSuffix("ic_card_banner_$name"),
                    ),
                )
            }
        } else {
            view.load(OnlineResourceManager.staticTaskCenter("ic_card_banner_$name"))
        }
    }

    /**
     * colorHex must be a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. Otherwise it
     * throws IllegalArgumentException before the color is applied, though the text set above
     * remains.
     */
    private fun setTagText(tagView: TextView, textRes: Int, colorHex: String) {
        tagView.text = tagView.context.getString(textRes)
        tagView.setTextColor(Color.parseColor(colorHex))
    }

    // The quest card's and the popup list's names for the steps above.
    fun bindExecuteIcon(ivExecute: ImageView, entity: QuestInfoDetailData) = applyCardBackground(ivExecute, entity)

    /**
     * These forwarders add no behavior of their own, so a change made in the target method reaches
     * every caller of either name.
     */
    fun bindExecuteText(tvExecute: TextView, entity: QuestInfoDetailData) = setStatusText(tvExecute, entity)

    fun setupActionListener(ivExecute: ShapeableImageView, tvExecute: TextView, submit: () -> Unit) =
        bindSubmitButton(ivExecute, tvExecute, submit)

    fun setupHandles(ivTopTitleBg: ImageView, tvMissionName: TextView, infoClickView: View, ivInfo: ImageView, onInfo: () -> Unit) =
        bindTopTitle(ivTopTitleBg, tvMissionName, infoClickView, ivInfo, onInfo)
}

/*
 * Resolves the app's themed colours, and colour resource names, from the current theme state held
 * by the ThemeManager singleton. Each colour getter reads the theme key on every call and switches
 * on "vi", "cn" and "ph". It then either returns a fixed colour or looks up a named colour
 * resource through ResourceExtKt.getColorOrNull with the manager's context. For "ph", resource
 * names first pass through addAppearanceSuffix and, for some, then addSkinColorSuffix. A colour
 * lookup that finds nothing yields 0, and a name getter that matches no key yields "transparent".
 * The bet record getters at the end only delegate to the earlier getters.
 */
package app.theme;

import android.graphics.Color;

import app.registry.ThemeManager;

import app.coroutines.ResourceExtKt;

import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManagerKt;
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle;

/**
 * 主题颜色工具类
 * 提供所有根据主题变化的颜色获取方法
 */
public abstract class ThemeColors {

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColor() {
        // The singleton is read fresh on each call, so the result follows whatever theme key and
        // context ThemeManager holds at that moment; nothing is cached here.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        // "vi" falls through into the "cn" branch, so both share one lookup. A key outside the
        // three cases matches nothing and leaves color null, while a null key makes the String
        // switch throw NullPointerException.
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                // For "vi" and "cn" the bare resource name is used, so neither appearance nor skin
                // changes this colour.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                // For "ph" the base name goes through addAppearanceSuffix before the lookup, so
                // the resource actually read is whatever name that call returns.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        // Unboxing guard: a missing resource or an unmatched key both end as 0, which Android
        // reads as fully transparent (0x00000000), so callers cannot tell "not found" from a real
        // transparent colour.
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColorAlt() {
        // Same branches and resource names as getPrimaryTextColor, so both return the same value
        // for the same theme state; editing one does not change the other.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColorDefault() {
        // Another copy of the primary text lookup with identical branches; any change to the
        // primary text mapping must be repeated in each copy to keep them in step.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColorThird() {
        // Identical primary text lookup; returns 0 under the same conditions as the other copies.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColorFourth() {
        // Identical primary text lookup, again keyed only on the current theme key.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的primary_text颜色
     */
    public static final int getPrimaryTextColorFifth() {
        // Last copy of the primary text lookup, with the same "vi"/"cn" bare name and "ph"
        // suffixed name.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "primary_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的important_text颜色
     */
    public static final int getImportantTextColor() {
        // In "vi"/"cn" this reads important_text, but the "ph" branch reads the same suffixed
        // ph_primary_text name as getPrimaryTextColor. Under "ph" the two getters therefore return
        // the same colour.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "important_text"
                );
                break;
            case "ph": // 菲律宾版
                // Under "ph" there is no separate important colour; the primary text name is
                // reused here.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的support_text颜色
     */
    public static final int getSupportTextColor() {
        // Support text maps to support_text for "vi"/"cn" and to the suffixed ph_secondary_text
        // for "ph", the same name the non-selected branches below use.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "support_text"
                );
                break;
            case "ph": // 菲律宾版
                // Appearance suffix applies only on the "ph" path, so only "ph" support text can
                // vary with appearance.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的support_text颜色
     */

    public static final int getSupportTextColorAlt() {
        // Same mapping as getSupportTextColor; only the call layout differs.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                // Single-line form of the same bare-name lookup the other support text getters
                // make.
                color = ResourceExtKt.getColorOrNull(themeManager.getContext(), "support_text");
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的support_text颜色
     */
    public static final int getSupportTextColorThird() {
        // Identical support text lookup, resolving to 0 when the resource is absent.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "support_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的support_text颜色
     */
    public static final int getSupportTextColorFourth() {
        // Identical support text lookup keyed on the current theme.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "support_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取当前模式下的support_text颜色
     */
    public static final int getSupportTextColorFifth() {
        // Identical support text lookup; keep it in step with the other copies if the mapping
        // changes.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        "support_text"
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * For "vi"/"cn" this is a constant that never touches resources. Color.parseColor on a
     * six-digit hex fills alpha with FF, so "#F4F4F4" becomes 0xFFF4F4F4. Only "ph" reads a
     * resource, ph_divider with the appearance suffix.
     */
    public static final int getDividerColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                // Returning here skips the null-to-0 fallback, since parseColor always yields a
                // value for this literal.
                return Color.parseColor("#F4F4F4");
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_divider")
                );
                break;
        }
        return color != null ? color : 0;
    }


    /**
     * Same result as getDividerColor in every branch: the constant for "vi"/"cn" and the suffixed
     * ph_divider for "ph".
     */
    public static final int getSeparatorColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.parseColor("#F4F4F4");
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addAppearanceSuffix("ph_divider")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * "vi"/"cn" return opaque white (0xFFFFFFFF). For "ph" the suffixes nest: addAppearanceSuffix
     * runs first and addSkinColorSuffix is applied to its result, so the final name carries both,
     * in that order.
     */
    public static final int getTabBackgroundTint() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                // Swapping the two suffix calls would feed the skin suffix's output into the
                // appearance suffix and could name a different resource.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Same white or ph_blue_tab_bg lookup as getTabBackgroundTint.
     */
    public static final int getTabBackgroundTintAlt() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Same result as getTabBackgroundTint for every theme key.
     */
    public static final int getTabBackgroundTintThird() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Despite the name, this returns the same tab background colour as the tint getters: white, or
     * ph_blue_tab_bg with both suffixes.
     */
    public static final int getTabIndicatorColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Same white or ph_blue_tab_bg colour; getSpinnerGroupBackgroundColor below returns this
     * value.
     */
    public static final int getSelectedTabColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Same tab background colour again; only "ph" can yield 0, when the double-suffixed resource
     * is missing.
     */
    public static final int getTabHighlightTint() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Picks between two light greys by selection state. For example, with "cn" and isSelected true
     * it returns 0xFFEEEEEE, and with false 0xFFFAFAFA.
     */
    public static final int getTabBackgroundColor(boolean isSelected) {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                // parseColor on these six-digit literals always gives opaque colours, so this path
                // never returns 0.
                return Color.parseColor(isSelected ? "#EEEEEE" : "#FAFAFA");
            case "ph": // 菲律宾版
                // Under "ph" the day appearance reuses the same greys as "vi"/"cn". Only other
                // appearance styles fall through to the resource lookup.
                if (themeManager.getAppearanceStyle() == AppearanceStyle.DAY) {
                    return Color.parseColor(isSelected ? "#EEEEEE" : "#FAFAFA");
                }
                // The "ph" non-day path ignores isSelected, so selected and unselected tabs get
                // the same double-suffixed ph_blue_tab_bg colour.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_tab_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Unlike most getters here, "vi"/"cn" also read a resource, bet_record_order_bg, with only the
     * skin suffix applied. "ph" reads ph_card_no_bg with the appearance suffix and then the skin
     * suffix.
     */
    public static final int getCardBackgroundColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix("bet_record_order_bg")
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_card_no_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * "vi"/"cn" return opaque white. "ph" reads ph_blue_game_card_bg with appearance then skin
     * suffix, falling back to 0.
     */
    public static final int getGameCardBackgroundColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.WHITE;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_blue_game_card_bg"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * "vi"/"cn" read v_divider_selected with the skin suffix only. "ph" reads
     * ph_main_tab_text_selected with both suffixes.
     */
    public static final int getSelectedTabTextColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix("v_divider_selected")
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_main_tab_text_selected"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取文字颜色，根据是否选中
     */
    public static final int getTextColorForState(boolean isSelected) {
        // Only one of the two lookups runs per call, chosen by isSelected. Selected text uses the
        // primary name and unselected the secondary name for the current theme.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                // For "vi"/"cn", true reads primary_text and false reads secondary_text, neither
                // suffixed.
                color = isSelected ?
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                "primary_text"
                        ) :
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                "secondary_text"
                        );
                break;
            case "ph": // 菲律宾版
                // For "ph" both names pass through addAppearanceSuffix, so both states follow
                // appearance.
                color = isSelected ?
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                        ) :
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                        );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * 获取文字颜色，根据强调状态
     */
    public static final int getTextColorByEmphasis(boolean isEmphasized) {
        // For "vi"/"cn", true reads important_text and false reads secondary_text. For "ph", true
        // reads ph_primary_text, so under "ph" this returns the same pair as getTextColorForState.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = isEmphasized ?
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                "important_text"
                        ) :
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                "secondary_text"
                        );
                break;
            case "ph": // 菲律宾版
                // Same two suffixed "ph" names as the selection-based getter above.
                color = isEmphasized ?
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text")
                        ) :
                        ResourceExtKt.getColorOrNull(
                                themeManager.getContext(),
                                SystemSettingsManagerKt.addAppearanceSuffix("ph_secondary_text")
                        );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Returns a resource name, not a colour, and leaves resolution to the caller. All three known
     * keys give the same win or lose name, so isWin alone decides the result, and unknown keys
     * give "transparent".
     */
    public static final String getTaldaTorResourceKey(boolean isWin) {
        String themeKey = ThemeManager.INSTANCE.getThemeKey();
        String key = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
            case "ph": // 菲律宾版
                if (isWin) {
                    key = "bet_record_win_text";
                } else {
                    key = "bet_record_lose_text";
                }
                break;
        }
        // Only reached with null when the theme key matched no case.
        if (key == null) {
            key = "transparent";
        }
        return key;
    }

    /**
     * Same mapping as getTaldaTorResourceKey, including the "transparent" fallback.
     */
    public static final String getTaldaTorResourceKeyAlt(boolean isWin) {
        String themeKey = ThemeManager.INSTANCE.getThemeKey();
        String key = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
            case "ph": // 菲律宾版
                if (isWin) {
                    key = "bet_record_win_text";
                } else {
                    key = "bet_record_lose_text";
                }
                break;
        }
        if (key == null) {
            key = "transparent";
        }
        return key;
    }

    /**
     * Name counterpart of getImportantTextColor: "vi"/"cn" give important_text, while "ph" gives
     * the same suffixed ph_primary_text name that getPrimaryTextKey returns.
     */
    public static final String getImportantTextKey() {
        String themeKey = ThemeManager.INSTANCE.getThemeKey();
        String key = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                key = "important_text";
                break;
            case "ph": // 菲律宾版
                key = SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text");
                break;
        }
        // Unknown theme keys get "transparent" rather than null, so callers always receive a
        // non-null name.
        if (key == null) {
            key = "transparent";
        }
        return key;
    }


    /**
     * Name counterpart of getPrimaryTextColor. It returns the resource name itself so a caller can
     * resolve it later or elsewhere.
     */
    public static final String getPrimaryTextKey() {
        String themeKey = ThemeManager.INSTANCE.getThemeKey();
        String key = null;
        switch (themeKey) {
            case "vi":
            case "cn":
                key = "primary_text";
                break;
            case "ph":
                key = SystemSettingsManagerKt.addAppearanceSuffix("ph_primary_text");
                break;
        }
        if (key == null) {
            key = "transparent";
        }
        return key;
    }

    /**
     * "vi"/"cn" always return 0xFFF4F4F4. Under "ph" only a non-day appearance reads a resource.
     */
    public static final int getNightBackgroundColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                return Color.parseColor("#F4F4F4");
            case "ph": // 菲律宾版
                // Day appearance under "ph" reuses the same light constant as "vi"/"cn".
                if (themeManager.getAppearanceStyle() == AppearanceStyle.DAY) {
                    return Color.parseColor("#F4F4F4");
                }
                // This lookup applies only the skin suffix, with no appearance suffix, to
                // ph_theme_skin_design_2_night.
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix("ph_theme_skin_design_2_night")
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * "vi"/"cn" read primary_gradient_2_text with the skin suffix only. "ph" reads
     * ph_theme_skin_design_3 with appearance then skin suffix; getSearchButtonColor returns this
     * value.
     */
    public static final int getPrimaryGradientColor() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix("primary_gradient_2_text")
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_theme_skin_design_3"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    /**
     * Same mapping as getPrimaryGradientColor for every theme key.
     */
    public static final int getPrimaryGradientColorAlt() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        String themeKey = themeManager.getThemeKey();
        Integer color = null;
        switch (themeKey) {
            case "vi": // 越南版
            case "cn": // 中文版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix("primary_gradient_2_text")
                );
                break;
            case "ph": // 菲律宾版
                color = ResourceExtKt.getColorOrNull(
                        themeManager.getContext(),
                        SystemSettingsManagerKt.addSkinColorSuffix(SystemSettingsManagerKt.addAppearanceSuffix("ph_theme_skin_design_3"))
                );
                break;
        }
        return color != null ? color : 0;
    }

    // 投注记录页（筛选栏、列表刷新头尾、底部汇总）的颜色：沿用上面各主题的取色
    public static final int getSpinnerGroupBackgroundColor() {
        // Each delegate recomputes from the current theme on every call, so it picks up theme
        // changes as soon as ThemeManager reports them. This one reuses the tab colour: white for
        // "vi"/"cn".
        return getSelectedTabColor();
    }

    public static final int getDateSpinnerBackgroundColor() {
        // The date, game and status spinner backgrounds all resolve to the card background colour,
        // so one change there affects all three.
        return getCardBackgroundColor();
    }

    public static final int getDateSpinnerTextColor() {
        // Spinner text for the date, game and status filters is the primary text colour.
        return getPrimaryTextColor();
    }

    public static final int getGameSpinnerBackgroundColor() {
        // Same card background as the date spinner.
        return getCardBackgroundColor();
    }

    public static final int getGameSpinnerTextColor() {
        // Same primary text colour as the other spinners.
        return getPrimaryTextColor();
    }

    public static final int getStatusSpinnerBackgroundColor() {
        // Same card background as the other spinners.
        return getCardBackgroundColor();
    }

    public static final int getStatusSpinnerTextColor() {
        // Same primary text colour as the other spinners.
        return getPrimaryTextColor();
    }

    public static final int getSearchButtonColor() {
        // Search button takes the primary gradient colour.
        return getPrimaryGradientColor();
    }

    public static final int getRefreshHeaderColor() {
        // The refresh header and footer both use the support text colour, so under "ph" they
        // follow ph_secondary_text.
        return getSupportTextColor();
    }

    public static final int getRefreshFooterColor() {
        // Same support text colour as the refresh header.
        return getSupportTextColor();
    }

    public static final int getBottomInfoBackgroundColor() {
        // The summary background uses the game card colour: white for "vi"/"cn", a double-suffixed
        // resource for "ph".
        return getGameCardBackgroundColor();
    }

    public static final int getBottomTitleTextColor() {
        // Summary titles use support text.
        return getSupportTextColor();
    }

    public static final int getBottomValueTextColor() {
        // Summary values use important text, which under "ph" equals the primary text colour.
        return getImportantTextColor();
    }

    /** The colour resource name of the currency sign in the bet record summary. */
    public static final String getCurrencySignColorPath() {
        // Returns the same name as getImportantTextKey, including "transparent" for unknown theme
        // keys.
        return getImportantTextKey();
    }

    /** The colour resource name of a won (true) or lost amount in the bet record summary. */
    public static final String getRewardColorPath(boolean isWin) {
        // isWin is passed through unchanged, so the name is the win or lose resource, or
        // "transparent" for an unknown theme key.
        return getTaldaTorResourceKey(isWin);
    }
}

/*
 * Maps lottery draw values (number strings or category words such as "大" or "单") and selection
 * flags to Android color resource ids, drawable resource ids or, in one method, a parsed color
 * int, for styling result views. The class holds no state and its methods can be called in any
 * order. Several methods read the current skin style from SystemSettingsManager and either resolve
 * a skin-named color through getResourceId or use bet_result_orange when the style is "orange".
 * Many number lookups return 0 for unlisted values, and those parsing with toInt throw
 * NumberFormatException on non-numeric text.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import android.content.Context
import android.graphics.Color
import app.coroutines.getResourceId
import res.ColorRes
import res.DrawableRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import java.util.Locale

/**
 * 开奖结果的样式的逻辑规则
 */
class LotteryZhBetResultStyleRule {
    /**
     * 快乐3开奖结果颜色
     */
    fun parseBetResultContentColorToCK3(context: Context,data: String,position: Int):Int{
        // Stays 0 for any position other than 3, 4 or 5, so callers get 0 back for every other
        // column.
        var colorValue = 0
        when(position){
            3->{//总和：点数
                // The style is lowercased with Locale.ROOT so the built name, skinBetResultText_
                // followed by the style, does not follow the device locale's case rules; the id is
                // whatever getResourceId returns for that name.
                val style=
                    SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                colorValue=context.getResourceId("color","skinBetResultText_$style")
               }
            4->{//总和：大小
                when(data){
                    "大"->{
                        val style=
                            SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                        colorValue=context.getResourceId("color","skinBetResultText_$style")
                    }
                    "小"->{
                        val style=
                            SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                        // Under the orange skin the small result uses bet_result_orange; every
                        // other style gets bet_result_small.
                        colorValue=if (style =="orange") ColorRes.bet_result_orange
                        else ColorRes.bet_result_small
                    }
                    else->{
                        // Any other text in the size column, including an empty string, gets the
                        // tie color.
                        colorValue= ColorRes.bet_result_tie
                    }
                }
            }
            5->{//总和：单双
                when(data){
                    "单"->{
                        val style=
                            SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                        colorValue=context.getResourceId("color","skinBetResultText_$style")
                    }
                    "双"->{
                        val style=
                            SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                        // Same orange substitution as the small branch, with bet_result_even as
                        // the color for other styles.
                        colorValue=if (style =="orange") ColorRes.bet_result_orange
                        else ColorRes.bet_result_even
                    }
                    else->{
                        colorValue= ColorRes.bet_result_tie
                    }
                }
            }
        }

        return colorValue
    }
    /**
     * Returns a group text color only when isSpecial is true; otherwise every number gets
     * bet_result_normal. Values in none of the three lists, such as 0, 13, 14 or 27, fall to
     * xy28_text_other. The lists match those in parseBetResultToXY28, and data must be an integer
     * string or toInt throws NumberFormatException.
     */
    fun parseBetResultTextColorToXY28(data: String, isSpecial:Boolean=false):Int{
        var drawableId=0
        when(data.toInt()){
            1,4, 7, 10, 16, 19, 22, 25->{
                drawableId=if (isSpecial) ColorRes.xy28_text_group_one
                else ColorRes.bet_result_normal
            }
            3,6,9,12,15,18, 21, 24->{
                drawableId=if (isSpecial) ColorRes.xy28_text_group_three
                else ColorRes.bet_result_normal
            }
            2,5, 8, 11, 17, 20, 23, 26->{
                drawableId=if (isSpecial) ColorRes.xy28_text_group_two
                else ColorRes.bet_result_normal
            }
            else->{
                drawableId=if (isSpecial) ColorRes.xy28_text_other
                else  ColorRes.bet_result_normal
            }
        }
        return drawableId
    }
    /**
     * For special results, "大" takes the skin's skinNumber_ color, "小" takes bet_result_orange
     * under the orange skin or bet_result_small otherwise, "和" takes the tie color and any other
     * text the normal color; when isSpecial is false every input gets bet_result_normal.
     */
    fun parseBetResultToBigOrSmall(context:Context,data: String,isSpecial:Boolean):Int{
        var resourceColorId=0
        if (isSpecial)
            // The when is the whole body of the if, so the else below belongs to the if, not to
            // the when.
            when(data){
                "大"->{
                    val style=
                        SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                    resourceColorId=context.getResourceId("color","skinNumber_$style")
                }
                "小"->{
                    val style=
                        SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                    resourceColorId=if (style=="orange") ColorRes.bet_result_orange
                    else ColorRes.bet_result_small
                }
                "和"->{
                    resourceColorId=ColorRes.bet_result_tie

                }
                else->{
                    resourceColorId= ColorRes.bet_result_normal
                }
            }
        else resourceColorId= ColorRes.bet_result_normal
        return resourceColorId
    }
    /**
     * 转 CK3彩种开奖结果
     */
    fun parseBetResultToCK3(data: String): Int {
        var drawableId = 0
        // toIntOrNull lets non-numeric text, like any number outside 1–6, leave the result at 0
        // instead of throwing.
        when (data.toIntOrNull()){
            1 -> {
                drawableId = DrawableRes.ck3_dice_1
            }
            2 -> {
                drawableId = DrawableRes.ck3_dice_2
            }
            3 -> {
                drawableId = DrawableRes.ck3_dice_3
            }
            4 -> {
                drawableId = DrawableRes.ck3_dice_4
            }
            5 -> {
                drawableId = DrawableRes.ck3_dice_5
            }
            6 -> {
                drawableId = DrawableRes.ck3_dice_6
            }
        }
        return drawableId
    }

    /**
     * Maps 1–10 to the pk10_ball drawables with the same table as parseBetResultToPk10Bg; other
     * numbers return 0 and non-numeric text throws NumberFormatException.
     */
    fun parseBetResultToFt10Bg(data: String):Int{
        var drawableId = 0
        when(data.toInt()){

            1->{
                drawableId= DrawableRes.pk10_ball_1
            }
            2->{
                drawableId= DrawableRes.pk10_ball_2
            }
            3->{
                drawableId= DrawableRes.pk10_ball_3
            }
            4->{
                drawableId= DrawableRes.pk10_ball_4
            }
            5->{
                drawableId= DrawableRes.pk10_ball_5
            }
            6->{
                drawableId=DrawableRes.pk10_ball_6
            }
            7->{
                drawableId=DrawableRes.pk10_ball_7
            }
            8->{
                drawableId= DrawableRes.pk10_ball_8
            }
            9->{
                drawableId= DrawableRes.pk10_ball_9
            }
            10->{
                drawableId=DrawableRes.pk10_ball_10
            }
        }
        return drawableId
    }


    fun parseBetResultToKL8(data: String):Int{
        // Starts at the high ball so anything outside 1..40 keeps it: 41 or 0 gives kl8_ball_high,
        // while 1 and 40 both give kl8_ball_low because the range includes both ends.
        var drawableID=DrawableRes.kl8_ball_high
        val value=data.toInt()
        when(value){
            in 1..40->{
                drawableID=DrawableRes.kl8_ball_low
            }
        }
        return drawableID
    }

    /**
     * 六合彩开奖结果
     */
    fun parseBetResultToLHC(data: String,isSpecial: Boolean=false):Int{
        // Numbers in neither list, e.g. 3 or 4, end up with lhc_ball_other through the else
        // branch.
        var drawableID= DrawableRes.lhc_ball_other
        when(data.toInt()){
            1,2,7,8,12,13,18,19,23,24,29,30,34,35,40,45,46->{
                drawableID= DrawableRes.lhc_ball_group_one
            }
            5,6,11,16,17,21,22,27,28,32,33,38,39,43,44,49->{
                drawableID = DrawableRes.lhc_ball_group_two
            }
            else->{
                drawableID=DrawableRes.lhc_ball_other
            }
        }
        return drawableID
    }

    /**
     * Mirrors parseBetResultToBigOrSmall for "单" and "双": "单" takes the skinNumber_ color, "双"
     * takes bet_result_orange under the orange skin or bet_result_even otherwise, and non-special
     * input always gets bet_result_normal.
     */
    fun parseBetResultToOddOrEven(context: Context,data: String,isSpecial: Boolean):Int{
        var resourceColorId=0
        if (isSpecial)
            when(data){
                "单"->{
                    val style=
                        SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                    resourceColorId=context.getResourceId("color","skinNumber_$style")
                }
                "双"->{
                    val style=
                        SystemSettingsManager.getSkinStyle().lowercase(Locale.ROOT)
                    resourceColorId=if (style=="orange") ColorRes.bet_result_orange
                    else ColorRes.bet_result_even
                }
                "和"->{
                    resourceColorId=ColorRes.bet_result_tie
                }
                else->{
                    resourceColorId= ColorRes.bet_result_normal
                }
            }
        else resourceColorId= ColorRes.bet_result_normal
        return resourceColorId
    }
    /**
     * 赛车开奖结果转 赛车投注
     */
    fun parseBetResultToPk10Bg(data: String):Int{
        // Numbers outside 1–10 leave the result at 0.
        var drawableId = 0
        when(data.toInt()){

            1->{
                drawableId= DrawableRes.pk10_ball_1
            }
            2->{
                drawableId= DrawableRes.pk10_ball_2
            }
            3->{
                drawableId= DrawableRes.pk10_ball_3
            }
            4->{
                drawableId= DrawableRes.pk10_ball_4
            }
            5->{
                drawableId= DrawableRes.pk10_ball_5
            }
            6->{
                drawableId=DrawableRes.pk10_ball_6
            }
            7->{
                drawableId=DrawableRes.pk10_ball_7
            }
            8->{
                drawableId= DrawableRes.pk10_ball_8
            }
            9->{
                drawableId= DrawableRes.pk10_ball_9
            }
            10->{
                drawableId=DrawableRes.pk10_ball_10
            }
        }
        return drawableId
    }

    /**
     * 赛车选号号码圆球字体变色逻辑
     */
    fun parseBetResultToPk10Color(data: String):Int{
        // Unlike the other methods this returns an ARGB color int from Color.parseColor, not a
        // resource id. The starting string equals the one for 1, so numbers outside 1–10 get that
        // same color; non-numeric data throws at toInt.
        var value="#FFCE22"
        when(data.toInt()){
            1->{
                value="#FFCE22"
            }
            2->{
                value="#2A8FE9"
            }
            3->{
                value="#444444"
            }
            4->{
                value="#FF6700"
            }
            5->{
                value="#32DAF0"
            }
            6->{
                value="#6F4DD4"
            }
            7->{
                value="#7D7D7D"
            }
            8->{
                value="#FF023F"
            }
            9->{
                value="#93551E"
            }
            10->{
                value="#25E269"
            }
        }
        return Color.parseColor(value)
    }

    /**
     * 时时彩投注
     */
    fun parseBetResultToSSC(isSelected: Boolean):Int{
        // Depends only on the selection flag; parseBetResultToPL3 returns the same pair of
        // drawables.
        return if (isSelected) DrawableRes.ball_selected else DrawableRes.ball_unselected
    }

    /**
     * 排列3投注
     */
    fun parseBetResultToPL3(isSelected: Boolean):Int{
        return if (isSelected) DrawableRes.ball_selected else DrawableRes.ball_unselected
    }

    /**
     * XY28开奖结果
     */
    fun parseBetResultToXY28(data: String, isSpecial:Boolean=false):Int{
        // Uses the same three number groups as parseBetResultTextColorToXY28, returning group ball
        // drawables only when isSpecial is true and xy28_ball_normal otherwise; unlisted values
        // such as 0 or 27 map to xy28_ball_other when special.
        var drawableId=0
        when(data.toInt()){
            1,4, 7, 10, 16, 19, 22, 25->{
                drawableId=if (isSpecial) DrawableRes.xy28_ball_group_one
                else DrawableRes.xy28_ball_normal
            }
            3,6,9,12,15,18, 21, 24->{
                drawableId=if (isSpecial)  DrawableRes.xy28_ball_group_three
                else DrawableRes.xy28_ball_normal
            }
            2,5, 8, 11, 17, 20, 23, 26->{
                drawableId=if (isSpecial) DrawableRes.xy28_ball_group_two
                else DrawableRes.xy28_ball_normal
            }
            else->{
                drawableId=if (isSpecial) DrawableRes.xy28_ball_other
                else  DrawableRes.xy28_ball_normal
            }
        }
        return drawableId
    }

    fun parseBetResultToYDHBg(data:String):Int{
        // Only 1–6 have a background; any other number returns 0, and non-numeric data throws at
        // toInt.
        var drawableId=0
        when(data.toInt()){
            1->{
                drawableId=DrawableRes.ydh_bg_1
            }
            2->{
                drawableId=DrawableRes.ydh_bg_2
            }
            3->{
                drawableId=DrawableRes.ydh_bg_3
            }
            4->{
                drawableId=DrawableRes.ydh_bg_4
            }
            5->{
                drawableId=DrawableRes.ydh_bg_5
            }
            6->{
                drawableId=DrawableRes.ydh_bg_6
            }
        }
        return drawableId
    }

}

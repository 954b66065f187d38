package app.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/**屏幕工具类*/
object ScreenUtil  {

    /**把dp转换成px；
     * @Param Float input的输入。
     * @Param Context context.
     *@Return Int. */
    @JvmStatic
    fun dpToPx(context:Context,input:Float):Int{

        // Truncates: at density 1.5, 15.5dp is 23.25px and returns 23.
        return input.toPixels(context).toInt()
    }

// 获取屏幕宽度（像素）
    fun getScreenWidth(): Int {
        // System resources give the whole display size, not this window's size.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /** The screen width in px, as [getScreenWidth]. */
    fun getWidth(): Int = getScreenWidth()

    /** The screen width in px, as [getScreenWidth]. */
    fun screenWidth(): Int = getScreenWidth()

    /** The screen height in px, as [getScreenHeight]. */
    fun screenHeight(): Int = getScreenHeight()

    /** The screen width in px, as [getScreenWidth], for the callers of ScreenUtil.instance.width(). */
    fun width(): Int = getScreenWidth()

    /** This object, for the callers that write ScreenUtil.instance. */
    val instance: ScreenUtil get() = this
// 获取屏幕高度（像素）
    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    // 根据设计图宽高比例（390x260）计算高度
    fun getScaledHeight(): Int {
        // Integer math: width 1080 gives 720, rounding down any remainder.
        return getScreenWidth() * 260 / 390
    }


    /** dp to px at the context's density (the system density when context is null). */
    fun fromDp(dp: Float, context: Context?): Float = dp.toPixels(context)

    @JvmName("dpToPixels")
    fun toPixels(dp: Float, context: Context?): Float = dp.toPixels(context)

    fun Float.toPixels(context: Context?): Float{ //dp转px
       return this * (getDensity(context))
    }

    fun Float.toDp(context: Context?): Float { //px 转dp
       return this / (getDensity(context))
    }

    /**
     * 获取屏幕逻辑密度；context 为空时使用系统资源的密度
     */
    fun getDensity(context: Context?): Float{
       var displayMetrics: DisplayMetrics? = if (context != null) context.getResources().getDisplayMetrics() else Resources.getSystem().getDisplayMetrics()
        // Null context uses system density, which can differ from an app-level override.
        return displayMetrics?.density!!
    }


}

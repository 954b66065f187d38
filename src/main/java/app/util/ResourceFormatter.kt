package app.util

import app.registry.AppContextHolder

/**格式化字符串以获取所需的字符串*/
object ResourceFormatter {

    /**Return formatter string which substitutes  args for placeholders in string's format. */

    fun getFormattedString(resId:Int,vararg args:Any):String{
        // 无参数时整体传入，避免占位符缺少参数而抛出异常
        if (args.isEmpty()) return AppContextHolder.getContext().getString(resId, args)
        // Spreads args so each fills one placeholder in order: (id, 3, "x") gives %1$ = 3 and %2$
        // = "x".
        return AppContextHolder.getContext().getString(resId, *args)
    }

}

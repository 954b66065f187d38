/*
 * Reports the screen's height, width and density in pixels. The overloads that take a context ask
 * the window manager for the default display's metrics. The others read the system resources'
 * display metrics, so they need no context.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class ScreenUtils {
    /* 获取屏幕高度 */
    public static int getScreenHeight(Context context) {
        // A null context, or a null window service, throws NullPointerException here.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /* Screen height in pixels from the system display metrics, for callers without a context. */
    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /* 获取屏幕宽度 */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /* 屏幕逻辑密度（每 dp 的像素数） */
    public static float density() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getDensity() {
        return density();
    }
}

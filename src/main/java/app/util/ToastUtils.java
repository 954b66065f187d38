/*
 * Shows two kinds of toast: system toasts built by makeToast, and custom toasts inflated from
 * layout resources. makeToast, showToastAt and showToast share the toast field, and each cancels
 * the previous toast, so only the latest stays on screen. The centred layout toast and the icon
 * toasts reuse one loadingToast. It is created with the first context passed, gets a new view on
 * each call and is never cancelled. Apart from showResourceToast, every method does nothing for a
 * null context or a message that TextChecks.isNotEmpty rejects, and catches and prints exceptions.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

public abstract class ToastUtils {
    /**
     * The latest toast from makeToast, showToastAt or showToast. Each of them cancels it before
     * showing a new one.
     */
    public static Toast toast;
    /**
     * Reused by showCenteredToast and the icon methods. It keeps the context of its first caller.
     */
    public static Toast loadingToast;

    /**
     * Short, centred system toast.
     */
    public static void showShortMessage(Context context, String text) {
        if (context != null) {
            makeToast(context, text, Toast.LENGTH_SHORT, true);
        }
    }


    /** A short toast, as showShortToast. */
    public static void show(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showShortToast(Context context, String text) {

        // 0 is Toast.LENGTH_SHORT. This path uses the custom text layout rather than makeToast.
        showToast(context, text, 0);

    }

    /**
     * Long system toast at the default position.
     */
    public static void showLongToast(Context context, String text) {
        if (context != null) {
            makeToast(context, text, Toast.LENGTH_LONG, false);
        }
    }

    public static void showResourceToast(Context context, int textResId) {
        // The string is read before any check, so a null context throws NullPointerException here,
        // outside any try.
        String msg = context.getResources().getString(textResId);
        makeToast(context, msg, Toast.LENGTH_LONG, false);
    }


    /**
     * centerGravity true centres the toast, otherwise the system position is kept.
     */
    public static void makeToast(Context context, String msg, int duration, boolean centerGravity) {
        try {
            if (null != context && TextChecks.isNotEmpty(msg)) {
                // 先取消上一个 Toast
                if (toast != null)
                    toast.cancel();
                toast = Toast.makeText(context, msg, duration);
                toast.setDuration(duration);
                if (centerGravity) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void showCenteredLongToast(Context context, String msg) {
        if (context != null) {
            makeToast(context, msg, Toast.LENGTH_LONG, true);
        }
    }


    public static void showCenteredToast(Context context, String msg) {

        try {

            if (null != context && TextChecks.isNotEmpty(msg)) {
                if (loadingToast == null) {
                    loadingToast = new Toast(context);
                }
                LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The plain text layout is inflated again, without a parent, on each call.
                View v = inflate.inflate(LayoutIds.toast , null);
                TextView tv = v.findViewById(ViewIds.toastText);
                tv.setText(msg);
                loadingToast.setDuration(Toast.LENGTH_LONG);
                loadingToast.setGravity(Gravity.CENTER, 0, 0);
                loadingToast.setView(v);
                loadingToast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * duration is passed to makeToast as a Toast duration such as LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showCentered(Context context, String msg, int duration) {

        if (context != null) {
            makeToast(context, msg, duration, true);
        }

    }


    /** A centred toast for about {@code seconds}: a long toast above two seconds, else a short one. */
    public static void showCenteredToastFor(Context context, String msg, int seconds) {
        showCentered(context, msg, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Custom toast from the offset layout at the caller's gravity. toastLong is used as the Toast
     * duration.
     */
    public static void showToastAt(Context context, String text, int toastLong, int gravity) {

        try {

            if (null != context && TextChecks.isNotEmpty(text)) {

                if (toast != null) {
                    toast.cancel();
                }

                toast = new Toast(context);
                View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.toastWithOffset, null);
                ((TextView) v.findViewById(ViewIds.toastText)).setText(text);
                toast.setView(v);
                // The vertical offset is ScreenUtil.dpToPx(context, 15.0f).
                toast.setGravity(gravity, 0, ScreenUtil.dpToPx(context, 15.0f));
                toast.setDuration(toastLong);
                toast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** A short toast, as showShortToast. */
    public static void showToast(Context context, String text) {
        showToast(context, text, 0);
    }

    /**
     * Centred toast from the plain text layout. toastLong is the duration, with 0 meaning
     * LENGTH_SHORT.
     */
    public static void showToast(Context context, String text, int toastLong) {

        try {

            if (null != context && TextChecks.isNotEmpty(text)) {

                if (toast != null) {
                    toast.cancel();
                }

                toast = new Toast(context);
                View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.toast, null);
                ((TextView) v.findViewById(ViewIds.toastText)).setText(text);
                toast.setView(v);
                // 17 equals Gravity.CENTER.
                toast.setGravity(17, 0, 0);
                toast.setDuration(toastLong);
                toast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Uses the image-toast layout, with the image-toast icon as the fallback icon.
     */
    public static void showImageToast(Context context, String msg, Integer res) {
        showImageToastWithLayout(context, msg, res, LayoutIds.imageToast );
    }

    public static void showImageToastWithLayout(Context context, String msg, Integer res, Integer id) {

        try {

            if (null != context && TextChecks.isNotEmpty(msg)) {
                // Passes the given layout id through; a null or 0 res gets the image-toast icon.
                showIconToastFull(context, msg, res, id, DrawableRes.imageToastIcon);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Uses the icon-toast layout. A null or 0 res shows the default icon.
     */
    public static void showIconToast(Context context, String msg, Integer res) {

        try {
            if (null != context && TextChecks.isNotEmpty(msg)) {
                showIconToastWithLayout(context, msg, res, LayoutIds.iconToast );
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * The caller's layout must hold the toastIconText and toastIcon views.
     */
    public static void showIconToast(Context context, String msg, Integer res, Integer id) {
        showIconToastWithLayout(context, msg, res, id);
    }

    /**
     * Fills the layout's text and icon and shows it through the shared loadingToast, centred. The
     * toast keeps whatever duration it last had.
     */
    public static void showIconToastWithLayout(Context context, String msg, Integer res, Integer id) {

        try {

            if (null != context && TextChecks.isNotEmpty(msg)) {
                if (loadingToast == null) {
                    loadingToast = new Toast(context);
                }
                LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // If the layout lacks toastIconText or toastIcon, findViewById returns null, and
                // the NullPointerException that follows is caught and printed.
                View v = inflate.inflate(id, null);

                TextView tv = v.findViewById(ViewIds.toastIconText);
                tv.setText(msg);
                ImageView imageView = v.findViewById(ViewIds.toastIcon);
                // Null and 0 both mean that no icon was given.
                if (res == null || res == 0) {
                    imageView.setImageResource(DrawableRes.defaultToastIcon);
                } else {
                    imageView.setImageResource(res);
                }

                loadingToast.setGravity(Gravity.CENTER, 0, 0);
                loadingToast.setView(v);
                loadingToast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Works as showIconToastWithLayout does, except that DUIHAO picks the fallback icon.
     */
    public static void showIconToastFull(Context context, String msg, Integer res, Integer id,Integer DUIHAO) {

        try {

            if (null != context && TextChecks.isNotEmpty(msg)) {
                if (loadingToast == null) {
                    loadingToast = new Toast(context);
                }
                LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflate.inflate(id, null);

                TextView tv = v.findViewById(ViewIds.toastIconText);
                tv.setText(msg);
                ImageView imageView = v.findViewById(ViewIds.toastIcon);
                if (res == null || res == 0) {
                    // Fallback order: res, then DUIHAO, then the default icon.
                    imageView.setImageResource(DUIHAO != null ? DUIHAO : DrawableRes.defaultToastIcon);
                } else {
                    imageView.setImageResource(res);
                }

                loadingToast.setGravity(Gravity.CENTER, 0, 0);
                loadingToast.setView(v);
                loadingToast.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

}

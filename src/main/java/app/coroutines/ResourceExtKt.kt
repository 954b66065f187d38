/*
 * Resolves resources by their string name at run time and applies them to views. Every lookup goes
 * through getResourceId, which yields 0 when the name is unknown or the lookup throws. The getters
 * turn that 0, or a load that fails, into null. The setters return without touching the view.
 */
@file:JvmName("ResourceExtKt")

package app.coroutines

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

fun Context.getColorOrNull(resName: String): Int? {
    if (resName.isBlank()) return null
    // A name with no match gives 0, which takeIf maps to null; a load that throws also ends as
    // null.
    return getResourceId("color", resName).takeIf { it != 0 }
        ?.let { runCatching { ContextCompat.getColor(this, it) }.getOrNull() }
}

fun Context.getDrawableOrNull(resName: String): Drawable? {
    if (resName.isBlank()) return null
    return getResourceId("drawable", resName).takeIf { it != 0 }
        ?.let { runCatching { ContextCompat.getDrawable(this, it) }.getOrNull() }
}

fun Context.getMipmapOrNull(resName: String): Drawable? {
    if (resName.isBlank()) return null
    return getResourceId("mipmap", resName).takeIf { it != 0 }
        ?.let { runCatching { ContextCompat.getDrawable(this, it) }.getOrNull() }
}

@SuppressLint("DiscouragedApi")
fun Context.getResourceId(defType: String, resName: String): Int {
    // Any exception from getIdentifier or the logging is swallowed and reported as 0, so callers
    // treat failures the same as missing names.
    return runCatching {
        val resId = resources.getIdentifier(resName, defType, packageName)
        // Tagged with the name of the enclosing method
        Log.d(object {}.javaClass.enclosingMethod?.name, "ResType:$defType, ResName:$resName, ResId:$resId")
        resId
    }.getOrDefault(0)
}

@SuppressLint("DiscouragedApi")
fun Context.getStringOrNull(resName: String?): String? {
    if (resName.isNullOrBlank()) return null
    // Same pattern as getColorOrNull, but it reads the string for the resolved id.
    return getResourceId("string", resName).takeIf { it != 0 }
        ?.let { runCatching { getString(it) }.getOrNull() }
}

fun View.setBackgroundColorByName(resName: String): Unit {
    if (resName.isBlank()) return
    // The return inside runCatching leaves the whole function, because runCatching is inline;
    // exceptions from getColor are dropped silently.
    runCatching {
        val colorId = this.context.getResourceId("color", resName)
        // This check rejects the 0 that getResourceId returns for a missing name.
        if (colorId <= 0) return
        setBackgroundColor(ContextCompat.getColor(this.context, colorId))
    }
}


fun View.setBackgroundDrawableByName(resName: String) {
    if (resName.isBlank()) return
    runCatching {
        val drawableId = this.context.getResourceId("drawable", resName)
        if (drawableId <= 0) return
        // Unlike the color setters, this passes the id itself and lets the view load the drawable.
        setBackgroundResource(drawableId)
    }
}

/** [View.setBackgroundColorByName] for callers that pass the view. */
@JvmName("setBackgroundColorByNameOf")
fun setBackgroundColorByName(view: View, resName: String) = view.setBackgroundColorByName(resName)

/** [View.setBackgroundDrawableByName] for callers that pass the view. */
@JvmName("setBackgroundDrawableByNameOf")
fun setBackgroundDrawableByName(view: View, resName: String) = view.setBackgroundDrawableByName(resName)

fun EditText.setHintColorByName(resName: String) {
    if (resName.isBlank()) return
    runCatching {
        val colorId = this.context.getResourceId("color", resName)
        if (colorId <= 0) return
        // Sets only the hint color; the color of typed text is left as it is.
        setHintTextColor(ContextCompat.getColor(this.context, colorId))
    }
}

fun ImageView.setImageTintByName(resName: String): Unit {
    if (resName.isBlank()) return
    runCatching {
        val colorId = this.context.getResourceId("color", resName)
        if (colorId <= 0) return
        // setColorFilter tints the current image with a single color.
        setColorFilter(ContextCompat.getColor(this.context, colorId))
    }
}

fun ImageView.setImageDrawableByName(resName: String) {
    if (resName.isBlank()) return
    runCatching {
        val drawableId = this.context.getResourceId("drawable", resName)
        if (drawableId <= 0) return
        // setImageResource loads the drawable by id and replaces the current image.
        setImageResource(drawableId)
    }
}

fun TextView.setTextColorByName(resName: String): Unit {
    if (resName.isBlank()) return
    runCatching {
        val colorId = this.context.getResourceId("color", resName)
        if(colorId <= 0) return
        setTextColor(ContextCompat.getColor(this.context, colorId))
    }
}


fun TextView.setTextColorStateByName(resName: String): Unit {
    if (resName.isBlank()) return
    runCatching {
        val colorId = this.context.getResourceId("color", resName)
        if(colorId <= 0) return
        // Uses a color state list, so per-state colors such as pressed or disabled are kept.
        setTextColor(ContextCompat.getColorStateList(this.context, colorId))
    }
}

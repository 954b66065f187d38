/*
 * Hosts a single child that depends on where it runs. In the layout editor it shows a static
 * preview image from the iv_pic_src attribute. At runtime it builds, by reflection, the class held
 * in AppClassRegistry.userIdentityViewClass. Level setters pass through to that runtime child, and
 * in edit mode they do nothing because no badge exists.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.registry.AppClassRegistry
import ui.vip.UserLevelBadgeView

class UserIdentityContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var identityView: UserLevelBadgeView? = null
    private var previewImage: ImageView? = null

    init {
        if (isInEditMode) {
            val a = context.obtainStyledAttributes(attrs, org.sytavik.wbpalmstar.uex11818.base.R.styleable.UserIdentityContainerView, 0, 0)
            val resId = a.getResourceId(org.sytavik.wbpalmstar.uex11818.base.R.styleable.UserIdentityContainerView_iv_pic_src, 0)
            // getResourceId returns 0 when the attribute is missing, and in that case no preview
            // child is added.
            if (resId != 0) {
                val iv = ImageView(context)
                iv.setImageResource(resId)
                iv.adjustViewBounds = true
                addView(iv)
                previewImage = iv
            }
            a.recycle()
        } else {
            val cls = AppClassRegistry.userIdentityViewClass
            // This reflective call needs a public constructor that takes only a Context; otherwise
            // it throws NoSuchMethodException. The cast that follows throws ClassCastException if
            // the class is not a UserLevelBadgeView.
            val ctor = cls.getConstructor(Context::class.java)
            val view = ctor.newInstance(context) as UserLevelBadgeView
            addView(view)
            identityView = view
        }
    }

    fun setUserLevel(level: Int) { identityView?.setUserLevel(level) }
    fun setUserLevelCode(levelCode: String) { identityView?.setUserLevelCode(levelCode) }
}

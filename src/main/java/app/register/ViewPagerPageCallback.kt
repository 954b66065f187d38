package app.register

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Fits the pager's height to the page shown: pages differ in height (login form, register form),
 * so on each page change the pager is measured to the selected page's content and the dialog's
 * mode text is updated.
 */
class ViewPagerPageCallback(
    private val viewPager: ViewPager2,
    private val dialog: LoginRegisterDialog,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val page = dialog.childFragmentManager.findFragmentByTag("f${dialog.adapter.getItemId(position)}")?.view ?: return
        page.post {
            page.measure(
                View.MeasureSpec.makeMeasureSpec(viewPager.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val params = viewPager.layoutParams
            if (params.height != page.measuredHeight) {
                params.height = page.measuredHeight
                viewPager.layoutParams = params
            }
        }
    }
}

package app.home

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.category2.LiveTableTabView
import app.home.category2.SkinTabAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R

/** The home live card (SkinTabAdapter): one tab strip whose unselected tabs take the theme's unselected color. */
@RunWith(RobolectricTestRunner::class)
class SkinTabAdapterTest {

    @Test
    fun liveCardShowsOneTabStripInThemeColors() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SkinTabAdapter()
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 1920) })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(1, list.childCount)
        val strip = list.getChildAt(0).findViewById<LiveTableTabView>(R.id.liveTable)
        assertEquals(
            ContextCompat.getColor(activity, R.color.unselected),
            strip.tabTextColors!!.getColorForState(intArrayOf(), 0)
        )
    }
}

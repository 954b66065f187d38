package app.obsanor

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obsanor.probability.ObsanorResultAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import textformat.BetInfoFormatter

/** The colour results of the Obsanor probability page, counted from the drawn numbers and shown by ObsanorResultAdapter. */
@RunWith(RobolectricTestRunner::class)
class ObsanorResultAdapterTest {

    @Test
    fun eachColourShowsItsCountOutOfAllDraws() {
        // 7 draws: 0 twice, 1 once, 5 once, 6 three times.
        val items = BetInfoFormatter.buildResultItems(mapOf(0 to 2, 1 to 1, 5 to 1, 6 to 3)).values.toList()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ObsanorResultAdapter().also { it.submitList(items) }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 1920) })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // GREEN counts the odd numbers (1, 5), VIOLET 0 and 5, RED the even numbers (0, 6).
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("2", "3", "5"), rows.map { it.findViewById<TextView>(R.id.tvCount).text.toString() })
        assertEquals(listOf(7, 7, 7), rows.map { it.findViewById<ProgressBar>(R.id.pbProportion).max })
        assertEquals(listOf(2, 3, 5), rows.map { it.findViewById<ProgressBar>(R.id.pbProportion).progress })
        // RED came out most (hot), GREEN least (cold): both show their mark, VIOLET keeps its place empty.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.ivTrend).visibility })
    }
}

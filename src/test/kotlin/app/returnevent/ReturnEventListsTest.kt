/*
 * Robolectric tests that build row views straight from two RecyclerView adapters, with no
 * RecyclerView involved, by calling onCreateViewHolder and onBindViewHolder by hand against a bare
 * FrameLayout parent. The reward test submits two logs and binds each position into its own
 * holder. It checks that clicking the claim button reports the log id through onItemClick, and
 * that a claimed row shows the claimed string. The table test sets one level in PERCENTAGE mode
 * and checks the rescue text, the require text and the border view.
 */
package app.returnevent

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dranodor.DranoDorAdapter
import app.home.games.RewardLogAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RescueFundOutput.DranoDorLevelSetting
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventRewardLog
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ReturnEventStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund.TableType

/** The reward list of the return event and the relief fund level table bind their rows. */
@RunWith(RobolectricTestRunner::class)
class ReturnEventListsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holders are inflated with this FrameLayout only as their layout parent; it is never attached
     * to a window, so no real layout or drawing happens.
     */
    private val parent = FrameLayout(context)

    @Test
    fun rewardRowShowsClaimStateAndSendsItsIdOnClaim() {
        val adapter = RewardLogAdapter()
        var claimed: String? = null
        // Records whatever id the adapter hands to the claim callback; it stays null if the click
        // never reaches the callback.
        adapter.onItemClick = { claimed = it }
        adapter.submitItems(
            listOf(
                ReturnEventRewardLog("r1", "100", ReturnEventStatus.READY_FOR_CLAIM),
                ReturnEventRewardLog("r2", "200", ReturnEventStatus.CLAIMED),
            )
        )
        // View type 0 is used for both rows, so the two rows differ only in the item bound at
        // positions 0 and 1.
        val ready = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(ready, 0)
        ready.itemView.findViewById<View>(R.id.ivClaimBtn).performClick()
        assertEquals("r1", claimed)

        // A fresh holder is made for position 1, so nothing left over from binding the ready row
        // can affect the claimed row's check.
        val done = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(done, 1)
        val state = done.itemView.findViewById<TextView>(R.id.tvClaimState)
        assertEquals(View.VISIBLE, state.visibility)
        assertEquals(context.getString(R.string.claimed), state.text.toString())
    }

    @Test
    fun percentageTableShowsPercentAndTheSecondBorder() {
        val adapter = DranoDorAdapter()
        adapter.setData(TableType.PERCENTAGE, listOf(DranoDorLevelSetting(requireAmount = "1000", rescueAmount = "5")))
        val holder: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder as DranoDorAdapter.DranoDorViewHolder, 0)
        val rescue = holder.itemView.findViewById<TextView>(R.id.tvRescueAmount).text.toString()
        // Only the two ends of the text are checked, so 5% and a formatted 5.00% both pass; the
        // text itself is the failure message.
        assertTrue(rescue, rescue.endsWith("%") && rescue.startsWith("5"))
        // A require amount of 1000 must render after a ≧ prefix; only its first digit is checked,
        // so grouped forms such as 1,000 also pass.
        assertTrue(holder.itemView.findViewById<TextView>(R.id.tvRequireAmount).text.startsWith("≧ 1"))
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.vBorderDranoDor).visibility)
    }
}

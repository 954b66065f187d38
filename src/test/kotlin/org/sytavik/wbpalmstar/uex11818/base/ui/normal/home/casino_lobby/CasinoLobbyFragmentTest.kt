package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService

/** The lobby page lists its categories; a tap on one selects it for the games grid. */
@RunWith(RobolectricTestRunner::class)
class CasinoLobbyFragmentTest {

    @Test
    fun tappingACategorySelectsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CasinoLobbyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val strip = fragment.requireView().findViewById<RecyclerView>(org.sytavik.wbpalmstar.uex11818.base.R.id.rvLobbyCategory)
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 2000, 200)
        assertEquals(CasinoLobbyCategoryAdapter.LobbyCategoryType.entries.size, strip.adapter?.itemCount)

        val solaire = CasinoLobbyCategoryAdapter.LobbyCategoryType.SOLAIRE.ordinal
        strip.findViewHolderForAdapterPosition(solaire)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(CasinoLobbyCategoryAdapter.LobbyCategoryType.SOLAIRE, CasinoLobbyService.currentLobbyCategoryType)
    }
}

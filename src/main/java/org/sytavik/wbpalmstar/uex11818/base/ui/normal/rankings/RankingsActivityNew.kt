/*
 * Shows the recent winners under the title bar. onCreate builds the list, starts collecting the
 * view model's bet-win flow and only then asks for the list. Each Success swaps in a new
 * WinnerAdapter for the whole list, an Error shows its message as a toast, and any other state
 * changes nothing. Tapping a row opens RankUserInfoActivity for that winner.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.setContentUnderTitleBar
import app.lottery.AppViewModelFactory
import base.ui.activity.BaseActivity
import extensions.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetWinOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import util.formatMoney
import app.lottery.RankingViewModel

/**
 * 排行榜: the rankings page the menu opens for a logged-in account: its title and the recent winners
 * (RankingViewModel.fetchBetWinList); a winner's row opens the player's card (RankUserInfoActivity).
 */
class RankingsActivityNew : BaseActivity() {
    /**
     * Lazy, so the provider is only asked once onCreate first touches the model; the shared
     * AppViewModelFactory builds it.
     */
    private val rankingViewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory.getInstance()).get(RankingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is built in code and placed under the title bar with the activity's title.
        val list = RecyclerView(this).apply { id = R.id.recyclerView; layoutManager = LinearLayoutManager(context) }
        setContentUnderTitleBar(title, list)
        rankingViewModel.betWinListFlow.launch(this) { state ->
            when (state) {
                is RepoApiResult.Success -> list.adapter = WinnerAdapter(state.data.list.orEmpty())
                is RepoApiResult.Error -> showToast(state.error.msg)
                else -> Unit
            }
        }
        rankingViewModel.fetchBetWinList()
    }

    /** One row a winner: name and amount won; a tap opens the player's card. */
    private inner class WinnerAdapter(private val winners: List<BetWinOutput.Winner>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = winners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        /**
         * Row text is nickname, two spaces, formatted amount, a space and the currency. A null
         * nickname or amount becomes an empty part, so with both null the row is three spaces and
         * the currency.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val winner = winners[position]
            (holder.itemView as TextView).text =
                "${winner.nickName.orEmpty()}  ${winner.winMoney?.formatMoney().orEmpty()} ${AppConfigManager.currency}"
            holder.itemView.setOnClickListener {
                // A winner without a userId is sent as 0L under KEY_USER_ID.
                startActivity(Intent(this@RankingsActivityNew, RankUserInfoActivity::class.java)
                    .putExtra("KEY_USER_ID", winner.userId ?: 0L))
            }
        }
    }
}

/*
 * Shows one ranked user's profile. It reads a user id from the launching intent, subscribes to the
 * view model's user-info flow and then asks the view model to fetch that user. A Loading state
 * turns on the spinner. Success binds the avatar, nickname, user name, level, balance and a
 * four-column grid of liked games, while an error or null data shows a toast. A toolbar panel
 * fragment sits in a side drawer that only the menu button opens, and tapping a game records it as
 * the last game before navigating to the lottery game page.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.rankings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ui.activity.BaseActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import databinding.ActivityRankUserInfoBinding
import delegate.ViewBindingLazy
import app.coroutines.commitWithBlock
import extensions.launch
import app.coroutines.load
import app.coroutines.setBackgroundDrawableByName
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addColon
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetUserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.panel.ToolbarPanel
import app.util.ScreenUtil
import util.formatMoney
import app.util.navigate
import app.util.track
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import app.lottery.RankingViewModel

class RankUserInfoActivity : BaseActivity() {
    /**
     * Built along with the activity, with the activity as its context; bindUserInfo fills it and
     * its item clicks use that context to navigate.
     */
    private val gameAdapter = UserGameAdapter(this)

    private val viewModelFactory = AppViewModelFactory.getInstance()
    /**
     * Created lazily on first use through the shared factory, so loadUserInfo and the fetch call
     * in onCreate reach the same view model.
     */
    val rankingViewModel by ViewBindingLazy {
        ViewModelProvider(this, viewModelFactory).get(RankingViewModel::class.java)
    }

    private val binding by ViewBindingLazy {
        BindingFactory.create(this, ActivityRankUserInfoBinding::class.java, ViewBindingMode.INFLATE)
    }

    /**
     * Nullable, but onCreate always assigns it.
     */
    private var userId : Long?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the extra is absent this is 0, so the fetch below is sent for "0".
        userId = intent.getLongExtra("KEY_USER_ID", 0L)

        setupListeners()
        showTitle()
        setupFragment()
        setupRecyclerView()
        // The flow collector is registered before the fetch is requested on the next line.
        loadUserInfo()

        rankingViewModel.fetchUserInfo(userId.toString())
    }

    private fun setupFragment() {
        try {
            val containerId = R.id.fragment_container
            val tag = ToolbarPanel::class.java.simpleName
            val fragmentManager = supportFragmentManager
            // An existing panel found under the tag is shown again rather than added twice;
            // otherwise a new one is added into fragment_container under that tag.
            val panel =
                (fragmentManager.findFragmentByTag(tag) as? ToolbarPanel)
                    ?.also { panel ->
                        fragmentManager.commitWithBlock(panel, tag, false, null) { show(panel) }
                    }
                    ?: ToolbarPanel
                        .newInstance()
                        .also { panel ->
                            fragmentManager.commitWithBlock(panel, tag, false, null) { add(containerId, panel, tag) }
                        }

            // Any click on the panel's bar closes the drawer.
            panel.setOnBarClickListener { binding.drawerLayout.closeDrawers() }

            // Makes the drawer content span the full screen width.
            binding.drawerContent.layoutParams.width = ScreenUtil.screenWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // The background is chosen by name from the skin, e.g. skinStyle "Dark" gives
        // "skin_bar_dark".
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
    }

    fun showTitle() {
        binding.titleView.text = getString(R.string.rank_user_info_title).addColon()
    }

    private fun setupRecyclerView() {
        // Four columns, scrolling vertically.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = gameAdapter
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.menuButton.setOnClickListener {
            // The menu button toggles the drawer.
            if (binding.drawerLayout.isDrawerOpen(binding.drawerContent)) {
                binding.drawerLayout.closeDrawers()
            } else {
                // The refresh event is posted before the drawer opens, so subscribers can update
                // the menu content before it is seen.
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.drawerLayout.openDrawer(binding.drawerContent)
            }
        }
        // Locked closed blocks swipe gestures, but openDrawer and closeDrawers calls still work,
        // so the drawer moves only through the menu button and the panel.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun loadUserInfo() {

        // Each emitted state is handled in turn; Loading shows the spinner and both outcomes hide
        // it.
        rankingViewModel.userInfoFlow.launch(this) { state ->
            fun showLoadError(
                error: ErrorOutput,
            ) {
                // The error argument is not read, so every failure logs and shows the same toast.
                Log.e("RankUserInfoActivity", "使用者資料 失敗!!!")
                try {
                    loadingController().setLoading(false)
                    showToast("抱歉!暂无用户资料，请稍后再试，谢谢!")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            when (state) {
                is RepoApiResult.Loading -> {
                    loadingController().setLoading(true)
                }
                is RepoApiResult.Success -> {
                    Log.i("RankUserInfoActivity", "使用者資料 成功!!!")
                    try {
                        loadingController().setLoading(false)
                        val userInfo = state.data
                        // A success with no data is handled like a failure.
                        if (userInfo != null) {
                            binding.bindUserInfo(userInfo)
                        } else {
                            showLoadError(ErrorOutput())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The exception message is wrapped into an ErrorOutput only to route
                        // through the common failure path.
                        showLoadError(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> {
                    showLoadError(state.error)
                }

            }
        }
    }

    private fun ActivityRankUserInfoBinding.bindUserInfo(data: BetUserInfoOutput) {
        try {
            // Every field below is read through the nullable t, so a missing t leaves views empty
            // or falls back to defaults rather than throwing.
            with(UserDataManager) { ivHeader.loadUserAvatarIcon(data.t?.iconUrl) }
            // Both a null and an empty nickname show the fallback text.
            nicknameView.text = data.t?.nickName?.takeIf { it.isNotEmpty() } ?: "昵称未设置"
            userNameView.text = data.t?.userName
            identityContainer.setUserLevelCode(data.t?.userLevelCode ?: "")
            // With no totalMoney this becomes a leading space followed by the currency.
            balanceView.text =
                "${data.t?.betInfo?.totalMoney?.formatMoney() ?: ""} ${AppConfigManager.currency}"
            // Only the first eight liked games are shown, and only those the game config still knows.
            val likeGameIds =
                data.t
                    ?.betInfo
                    ?.likeGameIds
                    ?.filterIndexed { index, gameId ->
                        index < 8 && GameConfigManager.isValidGame(gameId.toInt())
                    }

            // A null list, when betInfo or likeGameIds is missing, clears the grid.
            gameAdapter.setData(likeGameIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared empty.
     */
    companion object

    class UserGameAdapter(
        private val context: Context,
    ) : RecyclerView.Adapter<UserGameAdapter.GameViewHolder>() {
        /**
         * Game ids kept as strings, replaced as a whole by setData.
         */
        private var items: List<String> = emptyList()

        private val imageOptions =
            RequestOptions()
                .placeholder(R.drawable.ic_game_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontTransform()

        override fun onBindViewHolder(
            viewHolder: GameViewHolder,
            position: Int,
        ) {
            try {
                // The string id at this position; config data for it may be null, which leaves the
                // name blank and passes null code and selfOpen to the icon lookup.
                val game = items.get(position)
                val playGameData = GameConfigManager.getPlayDataGameByGameId(game)

                viewHolder.nameView.text = playGameData?.name
                Log.d("Dalmo517203", "${GameConfigManager.getGameLobbyContentIcon(playGameData?.code, playGameData?.selfOpen)}")

                viewHolder.iconView.load(
                    GameConfigManager.getGameLobbyContentIcon(playGameData?.code, playGameData?.selfOpen),
                    placeholder = R.drawable.ic_game_placeholder,
                )

                // The listener is set again on every bind, so a recycled holder always acts on the
                // game now at its position.
                viewHolder.container.setOnClickListener {
                    viewHolder.container.track()
                    // The game code is looked up from the numeric id and stored before navigating,
                    // so the lottery page opens on this game.
                    GameConfigManager.setLastGameCode(GameConfigManager.getGameCodeByGameId(game.toLong()))
                    context.navigate(NavPage.Main.LotteryGame())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int,
        ): GameViewHolder {
            val view =
                LayoutInflater
                    .from(viewGroup.context)
                    .inflate(R.layout.item_rank_user_game, viewGroup, false)
            return GameViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Null becomes an empty list, and the whole grid is redrawn.
         */
        fun setData(games: List<String>?) {
            items = games ?: emptyList()
            notifyDataSetChanged()
        }

        /**
         * Child views are looked up once when the holder is created, not on every bind.
         */
        class GameViewHolder(
            itemView: View,
        ) : RecyclerView.ViewHolder(itemView) {
            val container: View = itemView.findViewById(R.id.item_container)
            val iconView: ImageView = itemView.findViewById(R.id.iv_game_icon)
            val nameView: TextView = itemView.findViewById(R.id.tv_game_name)
        }
    }
}

/*
 * Shows a betting list built from a JSON play configuration read through GameAssetReader. Each
 * root play and its child plays become a group of BetItems carrying odds and quota data, which a
 * GameBetAdapter shows in a RecyclerView. The list is rebuilt when the view is created, after a
 * bet succeeds and when selections are cleared, and each rebuild also raises the reset flag on the
 * shared view model. Odds updates and resume only redraw existing rows. Touches on the list are
 * forwarded to the activity-scoped GameBetViewModel.
 */
package app.gardelix

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.GameBetAdapter
import app.base.BaseFragment
import com.squareup.moshi.Types
import app.coroutines.collectFlow
import databinding.FragmentGameVietnamBetFunBinding
import delegate.ViewBindingProperty
import delegate.getValue
import app.coroutines.JsonUtils
import model.BetItem
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FunPlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import app.util.GameAssetReader
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.lottery.AppViewModelFactory
import viewmodel.GameBetViewModel

class GameVietnamBetFunFragment : BaseFragment() {
    /**
     * The factory is fetched once, when the fragment is constructed; the view model comes from the
     * activity's store, so other fragments of that activity share this instance.
     */
    private val gameBetViewModel: GameBetViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { _: Fragment ->
            ViewModelProvider(requireActivity(), factory).get(GameBetViewModel::class.java)
        }
    }

    /**
     * Inflated with no parent and not attached, because onCreateView hands its root to the
     * fragment.
     */
    private val binding: FragmentGameVietnamBetFunBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.createBinding(
            fragment = this,
            bindingClass = FragmentGameVietnamBetFunBinding::class.java,
            parent = null,
            attachParentToRoot = false,
            mode = ViewBindingMode.INFLATE,
        )
    }

    // 清空选中
    val onClearCallback = { resetBetViewModel() }

    /**
     * Created on first use and kept for the fragment's lifetime; each rebuild reuses this instance
     * and only replaces its data.
     */
    private val adapter by lazy { GameBetAdapter(onClearCallback) }


    /**
     * Clears the shared selection map, then rebuilds the list; if either step throws, the error is
     * only printed and the list is left as it was.
     */
    fun clearBetInfo() {
        Log.d("GameVietnamBetFunFrg", "clearBetInfoEvent: ")
        try {
            //清空选中,原理是清楚数据后,并更新一下view view跟随data 即清空舞台
             //清空赔率条上的所有选中状态
            GardeLixManager.funBetMap.clear()
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the groups, raises the reset flag, installs a new LinearLayoutManager with the same
     * adapter, then replaces the adapter's data; binding is used, so the view must already exist.
     */
    private fun setupRecyclerView() {
        //加载投注数据
        val betList = loadBetList()
        val layoutManager = LinearLayoutManager(context)
        // 清空选中
        onClearCallback()
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@GameVietnamBetFunFragment.adapter
        }
        adapter.setData(betList)
    }

    private fun resetBetViewModel() {
        this.gameBetViewModel.setResetFlag(true)
    }

    // 下注成功，回调，当前类
    fun onBetSuccess() {
        Log.d("GameVietnamBetFunFrg", "betSuccess: ")
        // Reloads the whole list from configuration instead of updating single rows.
        setupRecyclerView()
    }


    //加载趣味彩下注列表
    fun loadBetList(): List<Pair<String, List<BetItem>>> {

        val allBetItem = mutableListOf<Pair<String, List<BetItem>>>()

        val gameCode = GameConfigManager.lastGameCode
        // With no context the method returns an empty list.
        context?.run {
            // An exception drops the group being built, but groups already added are still
            // returned.
            try {
                val content = GameAssetReader.readInterestPlayConfig(this)
                val type = Types.newParameterizedType(
                    List::class.java, Types.newParameterizedType(
                        Map::class.java, String::class.java,
                        Types.newParameterizedType(List::class.java, String::class.java)
                    )
                )
                //资源库中的配置
                val result: List<Map<String, List<String>>>? = JsonUtils.fromJsonType(content, type)
                // Converts gameCode to an id and back to look up the game data; if no game data is
                // found, cateCode stays null and is passed on as null.
                val gameId = GameConfigManager.getGameIdByGameCode(gameCode)
                val topGamesBean = GameConfigManager.getGameDataByCode(
                    GameConfigManager.getGameCodeByGameId(gameId)
                )
                val cateCode = topGamesBean?.cateCode

                result?.forEach { map ->
                    map.entries.forEach { (rootPlayName, playList) -> //名称，名称下面对应的数组  map.entry

                        //用单个现有的下注数据填充 betItem
                        val currentBetItem = arrayListOf<BetItem>()

                        val rootPlayNameDesc = FunPlayManager.getCateName(
                            cateName = rootPlayName,
                            cateCode = cateCode
                        )

                        playList.forEach { playName ->

                            val playNameDesc = FunPlayManager.getPlayName(
                                playName = playName,
                                cateCode = cateCode,
                            )

                            // Odds and quota are looked up by game code and the raw root and play
                            // names, not their descriptions.
                            val oddData = PlayManager.getOddDataByGameName(
                                gameCode,
                                rootPlayName,
                                playName
                            )

                            // minMoneyEachStroke is overwritten for every play, so after the loops
                            // it holds the last play's minMoney, or 1000.0 if that play's quota is
                            // null.
                            val quotaData = PlayManager
                                .getPlayQuotaComDataByGameCode(
                                    gameCode,
                                    rootPlayName,
                                    playName
                                )


                            //设置一下对应玩法最小值信息
                            GardeLixManager.minMoneyEachStroke = quotaData?.minMoney ?: 1000.0

                            //是否设置了默认值
                            var betItem = BetItem(
                                type = 2,
                                rootPlayNameDesc = rootPlayNameDesc,
                                childPlayNameDesc = playNameDesc,
                                odd = oddData,
                                quota = quotaData,
                                isDefault = false,
                                gameCode = gameCode,
                                cateCode = cateCode,
                                rootPlayName = rootPlayName,
                                playName = playName,
                            )
                            currentBetItem.add(betItem)
                        }
                        // A root with an empty play list still adds a group with no items.
                        allBetItem.add(Pair(first = rootPlayNameDesc, second = currentBetItem))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return allBetItem
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the already inflated binding root; the inflater and container are not used.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Redraws all rows from the adapter's current data without reloading the configuration.
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the list now that the view exists.
        setupRecyclerView()

        binding.recyclerView.setOnTouchListener { _, _ ->
            gameBetViewModel.notifyTouch()
            // Returning false leaves the touch unconsumed, so the RecyclerView still handles and
            // scrolls after the view model is notified.
            false
        }

        // 赔率有更新，这里收到了
        PlayManager.valreRaChangedFlow.collectFlow(viewLifecycleOwner) {
            // Collection is tied to viewLifecycleOwner and stops with the view; each emission
            // redraws rows and its value is unused.
            adapter.notifyDataSetChanged()
        }
    }

    companion object
}

/*
 * Builds the app's ViewModels for ViewModelProvider by matching the requested class against a
 * fixed list and calling the matching constructor. Several models take no arguments, and others
 * receive repository objects passed as they are. FunnyGameViewModel and ValreRaViewModel also
 * receive network-backed repositories that this factory builds once and caches. Each factory
 * instance holds its own caches, so these repositories are shared only among ViewModels created by
 * the same factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bet.BetViewModel
import app.bet.BetViewModel2
import app.betting.vm.VietnamBetViewModel
import app.game.GameAnalysisViewModel
import app.game.GameViewModel
import app.net.ApiClient
import app.api.AnalysisApi
import app.promotion.remote.GameApi
import app.promotion.remote.PushApi
import app.funnygame.FunnyGameViewModel
import app.promotion.flow.LoginViewModel
import app.lottery.RegisterViewModel
import valrera.ValreRaViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository
import org.sytavik.wbpalmstar.uex11818.base.data.repository.FunnyGameRepository
import org.sytavik.wbpalmstar.uex11818.base.data.repository.UserDataRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AnalysisRepositoryModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PushRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RoadMapRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.repository.ChineseGameRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.vm.ChineseGameViewModel
import app.lottery.HomeViewModel
import web.WebViewModel

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    // Lazy 封装 createRepoA，只有首次调用 getRepoA() 才会执行 createRepoA() 创建实例
    private val lazyTypeA = lazy { createRepoA() }
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * repository per factory.
     */
    private val lazyTypeB = lazy { createRepoB() }
    private val lazyTypeC = lazy { createRepoC() }

    companion object{

        /**
         * Each builder asks ApiClient.instance for a service interface and wraps it in its
         * repository. The builders run only through the lazy fields above.
         */
        private fun createRepoA(): RoadMapRepository {
            val gameService = ApiClient.instance.createService(GameApi::class.java)
            return RoadMapRepository(gameService)
        }
        private fun createRepoB(): PushRepository {
            val pushService = ApiClient.instance.createService(PushApi::class.java)
            return PushRepository(pushService)
        }
        private fun createRepoC(): AnalysisRepositoryModel {
            val pushService = ApiClient.instance.createService(AnalysisApi::class.java)
            return AnalysisRepositoryModel(pushService)
        }
    }
    // 懒加载 RoadMapRepository 实例，首次调用 getRepoA() 前只创建 Lazy 对象，由此, ViewModelFactory 不会立即创建 RoadMapRepository
    private fun getRepoB(): PushRepository = lazyTypeB.value
    /**
     * getRepoB and getRepoC are private, so PushRepository and AnalysisRepositoryModel are reached
     * only through create.
     */
    private fun getRepoC(): AnalysisRepositoryModel = lazyTypeC.value

    /**
     * Public, so code holding this factory can reuse the same RoadMapRepository that
     * FunnyGameViewModel receives.
     */
    fun getRepoA(): RoadMapRepository = lazyTypeA.value

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins. A branch matches when
        // modelClass is that ViewModel or one of its supertypes; for example, asking for
        // ViewModel::class.java matches HomeViewModel first. Any new branch for a class related to
        // one already listed must be placed with this ordering in mind.
        return when{
            modelClass.isAssignableFrom(HomeViewModel::class.java) ->{
                HomeViewModel() as T
            }
            modelClass.isAssignableFrom(VietnamBetViewModel::class.java) ->{
                VietnamBetViewModel() as T
            }
            modelClass.isAssignableFrom(GameAnalysisViewModel::class.java) ->{
                // AnalysisResultRepository is referenced, not constructed, so
                // GameAnalysisViewModel, GameViewModel and ChineseGameViewModel all receive the
                // same object.
                GameAnalysisViewModel(AnalysisResultRepository) as T
            }
            modelClass.isAssignableFrom(GameViewModel::class.java) ->{
                GameViewModel(AnalysisResultRepository) as T
            }
            modelClass.isAssignableFrom(ChineseGameViewModel::class.java) ->{
                ChineseGameViewModel(
                    ChineseGameRepository,
                    AnalysisResultRepository)
                        as T
            }
            modelClass.isAssignableFrom(FunnyGameViewModel::class.java) ->{
                // getRepoA() creates RoadMapRepository on the first FunnyGameViewModel request
                // from this factory and reuses it afterwards.
                FunnyGameViewModel(
                    UserDataRepository,
                    FunnyGameRepository,
                    getRepoA()) as T
            }
            modelClass.isAssignableFrom(BetViewModel2::class.java) ->{
                BetViewModel2() as T
            }
            modelClass.isAssignableFrom(BetViewModel::class.java) ->{
                BetViewModel() as T
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->{
                LoginViewModel() as T
            }
            modelClass.isAssignableFrom(RegisterViewModel::class.java) ->{
                RegisterViewModel() as T
            }
            modelClass.isAssignableFrom(WebViewModel::class.java) ->{
                WebViewModel() as T
            }

            modelClass.isAssignableFrom(ValreRaViewModel::class.java) ->
            {
                // Every ValreRaViewModel from this factory shares the same PushRepository and
                // AnalysisRepositoryModel.
                ValreRaViewModel(getRepoB(),getRepoC()) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewMode Class")
        }
    }
}

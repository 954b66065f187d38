/*
 * Builds the repositories behind the app's view models, keeps one of each, and acts as the
 * ViewModelProvider factory that hands them out. getInstance keeps a single process-wide
 * container. Its concrete subclass is read from AppClassRegistry and built by reflection, and
 * viewModelFactory returns that same object. Each repository is a lazy property, filled on first
 * read by a private companion creator that wraps a service from ApiClient.instance, or for the
 * game DAO the DzGameDatabase singleton. create matches the requested class against a fixed list
 * of view-model types and passes in the cached repositories, so view models that take the same
 * repository share one instance, and anything not matched falls back to NewInstanceFactory.
 */
package app.lottery

import agent.ui.AgentApi
import agent.ui.AgentServiceDelegate
import agent.ui.AgentViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.net.ApiClient
import app.orderprogress.PointMallViewModel
import app.promotion.remote.AccountApi
import app.promotion.remote.ActivityApi
import app.promotion.remote.ActivityListApi
import app.api.AnalysisApi
import app.promotion.remote.BankCardApi
import app.promotion.remote.BannerApi
import app.api.BetApi
import app.promotion.remote.BetRewardApi
import app.promotion.remote.CaptchaApi
import app.promotion.remote.CasinoLobbyApi
import app.promotion.remote.ChaseRecordApi
import app.promotion.remote.ChatApi
import app.promotion.remote.ChatSocketApi
import app.promotion.remote.DrawApi
import app.promotion.remote.GameRecordApi
import app.promotion.remote.InviteApi
import app.promotion.remote.MessageApi
import app.promotion.remote.MineApi
import app.promotion.remote.MineInfoApi
import app.promotion.remote.NewsApi
import app.promotion.remote.NoticeApi
import app.promotion.remote.OrderApi
import app.promotion.remote.OrderTrackApi
import app.promotion.remote.PromotionApi
import app.promotion.remote.PushApi
import app.promotion.remote.RankApi
import app.promotion.remote.RechargeApi
import app.promotion.remote.DranoDorApi
import app.promotion.remote.RiskApi
import app.promotion.remote.RouletteApi
import app.promotion.remote.SessionApi
import app.promotion.remote.SettingsApi
import app.promotion.remote.ShareApi
import app.promotion.remote.SportsApi
import app.promotion.remote.TaskApi
import app.promotion.remote.TeamApi
import app.promotion.remote.UserApi
import app.promotion.remote.UploadApi
import app.promotion.remote.VideoApi
import app.promotion.remote.WalletApi
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.dranodor.DranoDorViewModel
import app.returnevent.RewardViewModel
import app.galrolin.GalroLinViewModel
import app.ui.withdraw.VipViewModel
import valrera.ValreRaViewModel
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.model.database.DzGameDatabase
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AccountRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ActivityListRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ActivityRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.AnalysisRepositoryModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BankCardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BannerRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.BetRewardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.CaptchaRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.CasinoLobbyRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChaseRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChatRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ChatSocketRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.DrawRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameTimeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.LotteryRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MessageRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.NewsRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.NoticeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.OrderTrackRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PromotionRepository
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.vm.PromotionViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PushRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RankRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RechargeRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.DranoDorRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RewardRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RiskRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.RouletteRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SessionRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SettingsRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.ShareRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.SportsRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TaskRepository
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.HomeViewModelV2
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel
import org.sytavik.wbpalmstar.uex11818.base.model.repository.TeamRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UploadRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.UserRepository
import org.sytavik.wbpalmstar.uex11818.base.model.repository.VideoRepository
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorViewModel
import promotion.code.PromotionCodeViewModel
import promotion.code.ViewModelTaldaTor
import promotion.roulette.RouletteViewModel
import vo.GameDao

/**
 * 应用级依赖容器（单例模式）
 * 统一管理所有数据仓库的生命周期和依赖注入，避免重复创建
 */
abstract class AppContainer : ViewModelProvider.NewInstanceFactory() {
    companion object {
        @Volatile
        private var instance: AppContainer? = null
        /**
         * Private monitor used only by getInstance. Because outside code can't reach it, nothing
         * else can hold it and stall container creation.
         */
        private val lock = Any()

        /**
         * Drops the cached container. The next getInstance builds a new subclass instance whose
         * lazy repositories start unfilled and are rebuilt on first read. View models already made
         * keep the repositories of the old container, so after this call two sets can be alive at
         * once.
         */
        fun clearInstance() {
            instance = null
        }

        /** The view-model factory the screens pass to ViewModelProvider: the container itself. */
        fun viewModelFactory(): ViewModelProvider.Factory = getInstance()

        // 实际实例类型由注册表提供的子类决定
        fun getInstance(): AppContainer = instance ?: synchronized(lock) {
            // Second null check under the lock. Two threads that both saw null on the fast path
            // queue here: the first builds and stores the container, and the second finds it set
            // and returns it. Class.newInstance needs a no-argument constructor on the registered
            // class and rethrows anything that constructor throws. The cast throws
            // ClassCastException if the registered class isn't an AppContainer subclass.
            instance ?: (AppClassRegistry.viewModelFactoryClass.newInstance() as AppContainer)
                .also { instance = it }
        }

        // 缓存实例的创建方法

        // 网络Api相关Repo
        private fun createRiskRepo(): RiskRepository = RiskRepository(
            ApiClient.instance.create(RiskApi::class.java)
        )

        /**
         * Every creator in this companion builds a new repository on each call around whatever
         * ApiClient.instance.create returns. Caching happens only in the lazy properties of the
         * instance, so calling one creator twice gives two separate repository objects.
         */
        private fun createSportsRepo(): SportsRepository = SportsRepository(
            ApiClient.instance.create(SportsApi::class.java)
        )

        private fun createMineInfoRepo(): MineInfoRepository = MineInfoRepository(
            ApiClient.instance.create(MineInfoApi::class.java)
        )

        private fun createPromotionRepo(): PromotionRepository = PromotionRepository(
            ApiClient.instance.create(PromotionApi::class.java)
        )

        /**
         * createNoticeRepo and createNoticeRepo2 have identical bodies. The noticeRepo property is
         * filled by the second and noticeRepo2 by the first, so the container holds two distinct
         * NoticeRepository objects over the same API interface.
         */
        private fun createNoticeRepo(): NoticeRepository = NoticeRepository(
            ApiClient.instance.create(NoticeApi::class.java)
        )

        private fun createNoticeRepo2(): NoticeRepository = NoticeRepository(
            ApiClient.instance.create(NoticeApi::class.java)
        )

        private fun createAccountRepo(): AccountRepository = AccountRepository(
            ApiClient.instance.create(AccountApi::class.java)
        )

        /**
         * Wraps AgentApi in an AgentServiceDelegate rather than a repository, because that is the
         * single constructor argument the AgentViewModel branch looks up.
         */
        private fun createAgentServiceDelegate(): AgentServiceDelegate = AgentServiceDelegate(
            ApiClient.instance.create(AgentApi::class.java)
        )

        private fun createBannerRepo(): BannerRepository = BannerRepository(
            ApiClient.instance.create(BannerApi::class.java)
        )

        private fun createBankCardRepo(): BankCardRepository = BankCardRepository(
            ApiClient.instance.create(BankCardApi::class.java)
        )

        private fun createBetRepo(): BetRepository = BetRepository(
            ApiClient.instance.create(BetApi::class.java)
        )

        /**
         * Passes the captcha server URL from the app config as a second argument. It is read once,
         * when captchaRepo is first read, so a later change to the config doesn't reach the cached
         * repository until clearInstance forces a new container.
         */
        private fun createCaptchaRepo(): CaptchaRepository = CaptchaRepository(
            ApiClient.instance.create(
                CaptchaApi::class.java, AppConfigManager.appConfig.captchaServerUrl
            )
        )

        private fun createCasinoLobbyRepo(): CasinoLobbyRepository = CasinoLobbyRepository(
            ApiClient.instance.create(CasinoLobbyApi::class.java)
        )

        private fun createChaseRecordRepo(): ChaseRecordRepository =
            ChaseRecordRepository(
                ApiClient.instance.create(ChaseRecordApi::class.java)
            )

        /**
         * The only creator that calls create with three arguments, here null and true. The other
         * creators use the one- or two-argument forms.
         */
        private fun createUserRepo(): UserRepository = UserRepository(
            ApiClient.instance.create(UserApi::class.java, null, true)
        )

        /**
         * A null chatHost is replaced here, so building the chat repository doesn't throw on a
         * missing host. createChatSocketRepo reads the same setting with !! instead.
         */
        private fun createChatRepo(): ChatRepository = ChatRepository(
            ApiClient.instance.create(
                ChatApi::class.java,
                AppConfigManager.appConfig.chatHost ?: ""
            )
        )

        private fun createGameRecordRepo(): GameRecordRepository =
            GameRecordRepository(
                ApiClient.instance.create(GameRecordApi::class.java)
            )

        private fun createDrawRepo(): DrawRepository = DrawRepository(
            ApiClient.instance.create(DrawApi::class.java)
        )

        private fun createSessionRepo(): SessionRepository =
            SessionRepository(ApiClient.instance.create(SessionApi::class.java))

        // 数据库相关
        private fun createGameDatabaseDao(): GameDao = DzGameDatabase.getInstance(
            ThemeManager.AppContextHolder.context
        ).gameDao

        /**
         * LotteryRepository is built over OrderApi. The cached lotteryRepo is the one handed to
         * GameFunnyProcessVM, lottery.TopInfoViewModel and LotteryViewModel.
         */
        private fun createLotteryRepo(): LotteryRepository =
            LotteryRepository(ApiClient.instance.create(OrderApi::class.java))

        private fun createTeamRepo(): TeamRepository = TeamRepository(
            ApiClient.instance.create(TeamApi::class.java)
        )

        private fun createOrderTrackRepo(): OrderTrackRepository =
            OrderTrackRepository(
                ApiClient.instance.create(OrderTrackApi::class.java)
            )

        private fun createActivityRepo(): ActivityRepository =
            ActivityRepository(
                ApiClient.instance.create(ActivityApi::class.java)
            )

        private fun createActivityListRepo(): ActivityListRepository =
            ActivityListRepository(
                ApiClient.instance.create(ActivityListApi::class.java)
            )

        private fun createPushRepo(): PushRepository = PushRepository(
            ApiClient.instance.create(PushApi::class.java)
        )

        private fun createRechargeRepo(): RechargeRepository =
            RechargeRepository(
                ApiClient.instance.create(RechargeApi::class.java)
            )

        private fun createMessageRepo(): MessageRepository = MessageRepository(
            ApiClient.instance.create(MessageApi::class.java)
        )

        /**
         * RewardRepository is built over InviteApi. In create, RankingViewModel is the only view
         * model that receives the cached rewardRepo.
         */
        private fun createRewardRepo(): RewardRepository = RewardRepository(
            ApiClient.instance.create(InviteApi::class.java)
        )

        /**
         * The !! throws NullPointerException when chatHost is null. Because chatSocketRepo is
         * lazy, that happens on its first read rather than at container start; in create, that
         * read happens while a RankingViewModel is being built.
         */
        private fun createChatSocketRepo(): ChatSocketRepository =
            ChatSocketRepository(
                ApiClient.instance.create(
                    ChatSocketApi::class.java,
                    AppConfigManager.appConfig.chatHost!!
                )
            )

        private fun createMineRepo(): MineRepository = MineRepository(
            ApiClient.instance.create(MineApi::class.java)
        )

        private fun createShareRepo(): ShareRepository = ShareRepository(
            ApiClient.instance.create(ShareApi::class.java)
        )

        /**
         * The second argument comes from ApiUrl.staticResDomain() and is evaluated once, when
         * analysisRepo is first read. That single instance then goes to HomeViewModel,
         * GameListViewModel and ValreRaViewModel.
         */
        private fun createAnalysisRepo(): AnalysisRepositoryModel =
            AnalysisRepositoryModel(
                ApiClient.instance.create(
                    AnalysisApi::class.java, ApiUrl.staticResDomain()
                )
            )

        /**
         * GameTimeRepository is built over WalletApi. The cached gameTimeRepo is passed to seven
         * view models in create: ViewModelWallet, GameTimeViewModel, ViewModelSettings,
         * TopInfoViewModel, GameFunnyProcessVM, lottery.TopInfoViewModel and LotteryViewModel.
         */
        private fun createGameTimeRepo(): GameTimeRepository = GameTimeRepository(
            ApiClient.instance.create(WalletApi::class.java)
        )

        private fun createNewsRepo(): NewsRepository = NewsRepository(
            ApiClient.instance.create(NewsApi::class.java)
        )

        private fun createRankRepo(): RankRepository = RankRepository(
            ApiClient.instance.create(RankApi::class.java)
        )

        private fun createRouletteRepo(): RouletteRepository = RouletteRepository(
            ApiClient.instance.create(RouletteApi::class.java)
        )

        /**
         * The DranoDor repository goes only to DranoDorViewModel in create.
         */
        private fun createDranoDorRepo(): DranoDorRepository =
            DranoDorRepository(
                ApiClient.instance.create(DranoDorApi::class.java)
            )

        private fun createSettingsRepo(): SettingsRepository = SettingsRepository(
            ApiClient.instance.create(SettingsApi::class.java)
        )

        private fun createUploadRepo(): UploadRepository = UploadRepository(
            ApiClient.instance.create(UploadApi::class.java)
        )

        private fun createTaskRepo(): TaskRepository = TaskRepository(
            ApiClient.instance.create(TaskApi::class.java)
        )

        private fun createBetRewardRepo(): BetRewardRepository =
            BetRewardRepository(
                ApiClient.instance.create(BetRewardApi::class.java)
            )

        private fun createVideoRepo(): VideoRepository = VideoRepository(
            ApiClient.instance.create(VideoApi::class.java)
        )
    }

    // 缓存所有Repo实例
    private val gameRecordRepo by lazy { createGameRecordRepo() }
    /**
     * Each property in this block is a Kotlin lazy delegate in its default synchronized mode. Its
     * creator runs at most once per container, on first read, even when several threads read at
     * once, and every later read returns that same object. Public ones (accountRepo, captchaRepo,
     * betRepo, analysisRepo, casinoLobbyRepo) can be read by outside code. Protected ones are open
     * to the registry-chosen subclass, and private ones only to create.
     */
    private val userRepo by lazy { createUserRepo() }
    val accountRepo by lazy { createAccountRepo() }
    private val mineInfoRepo by lazy { createMineInfoRepo() }
    val captchaRepo by lazy { createCaptchaRepo() }
    private val riskRepo by lazy { createRiskRepo() }
    /**
     * Protected, so a subclass can reach the same ChatRepository instance that ViewModelDraw
     * receives in create.
     */
    protected val chatRepo by lazy { createChatRepo() }
    /**
     * One SessionRepository shared by HomeMenuViewModelV2, GameViewModel, ViewModelWallet,
     * ViewModelSettings and TopInfoViewModel.
     */
    private val sessionRepo by lazy { createSessionRepo() }
    private val activityListRepo by lazy { createActivityListRepo() }
    /**
     * Filled by createNoticeRepo2. This is the NoticeRepository that ViewModelRecharge receives in
     * create.
     */
    private val noticeRepo by lazy { createNoticeRepo2() }
    /**
     * Shared by FinanceViewModel and ViewModelRecharge, which also share bankCardRepo.
     */
    private val rechargeRepo by lazy { createRechargeRepo() }
    private val drawRepo by lazy { createDrawRepo() }
    private val bankCardRepo by lazy { createBankCardRepo() }
    private val orderTrackRepo by lazy { createOrderTrackRepo() }
    private val chaseRecordRepo by lazy { createChaseRecordRepo() }
    /**
     * Protected and shared by seven view models in create, so state a repository keeps is visible
     * to all of them while the container lives.
     */
    protected val gameTimeRepo by lazy { createGameTimeRepo() }
    private val bannerRepo by lazy { createBannerRepo() }
    /**
     * Shared by BetViewModel, TaldaTorViewModel and LotteryViewModel.
     */
    val betRepo by lazy { createBetRepo() }
    private val newsRepo by lazy { createNewsRepo() }
    private val rankRepo by lazy { createRankRepo() }
    private val activityRepo by lazy { createActivityRepo() }
    private val rewardRepo by lazy { createRewardRepo() }
    private val chatSocketRepo by lazy { createChatSocketRepo() }
    private val mineRepo by lazy { createMineRepo() }
    private val shareRepo by lazy { createShareRepo() }
    /**
     * Filled by createNoticeRepo, giving a second NoticeRepository that is separate from
     * noticeRepo.
     */
    private val noticeRepo2 by lazy { createNoticeRepo() }
    private val settingsRepo by lazy { createSettingsRepo() }
    /**
     * Private backing property. Reading it or the public lotteryRepository getter below builds the
     * same single instance on first use.
     */
    private val lotteryRepo by lazy { createLotteryRepo() }
    /** The draw results (last draw, pages of draws), for the screens that list them. */
    val lotteryRepository: LotteryRepository get() = lotteryRepo
    /**
     * On first read this calls DzGameDatabase.getInstance with
     * ThemeManager.AppContextHolder.context, so that context must already be set by then.
     */
    private val gameDatabaseDao by lazy { createGameDatabaseDao() }
    private val agentServiceDelegate by lazy { createAgentServiceDelegate() }
    private val uploadRepo by lazy { createUploadRepo() }
    private val rouletteRepo by lazy { createRouletteRepo() }
    /**
     * One PromotionRepository shared by HomeViewModelV2, PromotionViewModel and VipViewModel.
     */
    private val promotionRepo by lazy { createPromotionRepo() }
    private val teamRepo by lazy { createTeamRepo() }
    private val dranoDorRepo by lazy { createDranoDorRepo() }
    /**
     * Shared by HomeViewModel, GameListViewModel, HomeViewModelV2, TaskViewModel and
     * ViewModelTask.
     */
    private val taskRepo by lazy { createTaskRepo() }
    /**
     * Shared by MelnoVikViewModel and PointMallViewModel.
     */
    private val messageRepo by lazy { createMessageRepo() }
    private val sportsRepo by lazy { createSportsRepo() }
    val analysisRepo by lazy { createAnalysisRepo() }
    private val pushRepo by lazy { createPushRepo() }
    private val betRewardRepo by lazy { createBetRewardRepo() }
    val casinoLobbyRepo by lazy { createCasinoLobbyRepo() }
    private val videoRepo by lazy { createVideoRepo() }


    /**
     * Covers the final as T, which the compiler can't check. It holds because each branch builds a
     * class that its isAssignableFrom test has just shown to be assignable to modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins.
        // modelClass.isAssignableFrom(X) is true when X is modelClass or a subtype of it, so a
        // request for a shared supertype picks whichever listed subtype comes first; a request for
        // ViewModel itself matches StartupViewModel. Each branch reads the repositories it needs,
        // building any that haven't been read yet.
        return when {
            // Reflective branches look up a constructor on modelClass whose parameter types match
            // the listed classes exactly and in order; no match throws NoSuchMethodException.
            // getDeclaredConstructor also finds non-public constructors, but newInstance on one
            // that isn't accessible throws IllegalAccessException. For example, a StartupViewModel
            // request reads gameRecordRepo and userRepo, building both the first time, and passes
            // them in that order.
            modelClass.isAssignableFrom(StartupViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameRecordRepository::class.java,
                    UserRepository::class.java
                ).newInstance(
                    gameRecordRepo, userRepo
                )
            }

            // HomeViewModel and GameListViewModel take the same seven repositories in the same
            // order and so get the very same instances. A change to either constructor's parameter
            // list has to be mirrored in its branch, because the mismatch only shows at run time.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameRecordRepository::class.java,
                    UploadRepository::class.java,
                    OrderTrackRepository::class.java,
                    AccountRepository::class.java,
                    RouletteRepository::class.java,
                    TaskRepository::class.java,
                    AnalysisRepositoryModel::class.java
                ).newInstance(
                    gameRecordRepo,
                    uploadRepo,
                    orderTrackRepo,
                    accountRepo,
                    rouletteRepo,
                    taskRepo,
                    analysisRepo
                )
            }

            modelClass.isAssignableFrom(GameListViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameRecordRepository::class.java,
                    UploadRepository::class.java,
                    OrderTrackRepository::class.java,
                    AccountRepository::class.java,
                    RouletteRepository::class.java,
                    TaskRepository::class.java,
                    AnalysisRepositoryModel::class.java
                ).newInstance(
                    gameRecordRepo,
                    uploadRepo,
                    orderTrackRepo,
                    accountRepo,
                    rouletteRepo,
                    taskRepo,
                    analysisRepo
                )
            }

            // Shares gameRecordRepo and taskRepo with HomeViewModel and adds promotionRepo.
            modelClass.isAssignableFrom(HomeViewModelV2::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameRecordRepository::class.java,
                    TaskRepository::class.java,
                    PromotionRepository::class.java
                ).newInstance(gameRecordRepo, taskRepo, promotionRepo)
            }

            modelClass.isAssignableFrom(FinanceViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    BankCardRepository::class.java,
                    RechargeRepository::class.java
                ).newInstance(bankCardRepo, rechargeRepo)
            }

            // TaskViewModel and ViewModelTask are separate branches that both receive the single
            // taskRepo.
            modelClass.isAssignableFrom(TaskViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(TaskRepository::class.java).newInstance(taskRepo)
            }

            modelClass.isAssignableFrom(FavoriteViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(TeamRepository::class.java).newInstance(teamRepo)
            }

            modelClass.isAssignableFrom(RegisterViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(AccountRepository::class.java).newInstance(accountRepo)
            }

            modelClass.isAssignableFrom(HomeMenuViewModelV2::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameRecordRepository::class.java,
                    SessionRepository::class.java
                ).newInstance(
                    gameRecordRepo, sessionRepo
                )
            }

            // Gets the public accountRepo and the mineInfoRepo that ViewModelRecharge also
            // receives.
            modelClass.isAssignableFrom(UserViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    AccountRepository::class.java,
                    MineInfoRepository::class.java
                ).newInstance(
                    accountRepo, mineInfoRepo
                )
            }

            // The unqualified GameViewModel isn't imported, so it names a class in this package.
            // app.game.GameViewModel near the end is a different class with its own branch.
            modelClass.isAssignableFrom(GameViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    RiskRepository::class.java,
                    SessionRepository::class.java
                ).newInstance(
                    riskRepo, sessionRepo
                )
            }

            modelClass.isAssignableFrom(BetViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    BetRepository::class.java,
                    NewsRepository::class.java
                ).newInstance(
                    betRepo, newsRepo
                )
            }

            // Three arguments in the order gameTime, session, banner. getDeclaredConstructor
            // requires the constructor's parameters in exactly this order.
            modelClass.isAssignableFrom(ViewModelWallet::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameTimeRepository::class.java,
                    SessionRepository::class.java,
                    BannerRepository::class.java
                ).newInstance(
                    gameTimeRepo, sessionRepo, bannerRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelDraw::class.java) -> {
                modelClass.getDeclaredConstructor(ChatRepository::class.java).newInstance(
                    chatRepo
                )
            }

            // Six repositories in this exact order. rechargeRepo and bankCardRepo are the same
            // instances FinanceViewModel gets, and mineInfoRepo is the one UserViewModel gets.
            modelClass.isAssignableFrom(ViewModelRecharge::class.java) -> {
                modelClass.getDeclaredConstructor(
                    ActivityListRepository::class.java,
                    NoticeRepository::class.java,
                    RechargeRepository::class.java,
                    DrawRepository::class.java,
                    BankCardRepository::class.java,
                    MineInfoRepository::class.java
                ).newInstance(
                    activityListRepo, noticeRepo, rechargeRepo, drawRepo, bankCardRepo, mineInfoRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelOrderTrack::class.java) -> {
                modelClass.getDeclaredConstructor(
                    OrderTrackRepository::class.java,
                    UploadRepository::class.java
                ).newInstance(
                    orderTrackRepo, uploadRepo
                )
            }

            modelClass.isAssignableFrom(ChaseRecordViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(ChaseRecordRepository::class.java).newInstance(
                    chaseRecordRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelGameRecord::class.java) -> {
                modelClass.getDeclaredConstructor(ActivityRepository::class.java).newInstance(
                    activityRepo
                )
            }

            // Building this view model is the point where chatSocketRepo is first read in create,
            // so a missing chat host surfaces here.
            modelClass.isAssignableFrom(RankingViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    RewardRepository::class.java,
                    ChatSocketRepository::class.java
                ).newInstance(
                    rewardRepo, chatSocketRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelMine::class.java) -> {
                modelClass.getDeclaredConstructor(
                    MineRepository::class.java,
                    ShareRepository::class.java
                ).newInstance(
                    mineRepo, shareRepo
                )
            }

            // Gets the public captchaRepo. Its captcha server URL was fixed when that repository
            // was first built.
            modelClass.isAssignableFrom(CaptchaViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(CaptchaRepository::class.java).newInstance(
                    captchaRepo
                )
            }

            modelClass.isAssignableFrom(GameTimeViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameTimeRepository::class.java
                ).newInstance(
                    gameTimeRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelSettings::class.java) -> {
                modelClass.getDeclaredConstructor(
                    GameTimeRepository::class.java,
                    SessionRepository::class.java
                ).newInstance(
                    gameTimeRepo, sessionRepo
                )
            }

            // The constructor is looked up by the AgentServiceDelegate type, not by a repository
            // type.
            modelClass.isAssignableFrom(AgentViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    AgentServiceDelegate::class.java
                ).newInstance(
                    agentServiceDelegate
                )
            }

            modelClass.isAssignableFrom(ViewModelTaldaTor::class.java) -> {
                // ViewModelTaldaTor gets uploadRepo. TaldaTorViewModel further down is a
                // different class and gets betRepo.
                modelClass.getDeclaredConstructor(UploadRepository::class.java).newInstance(
                    uploadRepo
                )
            }

            modelClass.isAssignableFrom(RouletteViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(RouletteRepository::class.java).newInstance(
                    rouletteRepo
                )
            }

            // PromotionViewModel and VipViewModel both receive the single promotionRepo.
            modelClass.isAssignableFrom(PromotionViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(PromotionRepository::class.java).newInstance(
                    promotionRepo
                )
            }

            modelClass.isAssignableFrom(VipViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(PromotionRepository::class.java).newInstance(
                    promotionRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelTeamList::class.java) -> {
                modelClass.getDeclaredConstructor(
                    TeamRepository::class.java
                ).newInstance(
                    teamRepo
                )
            }

            modelClass.isAssignableFrom(DranoDorViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    DranoDorRepository::class.java
                ).newInstance(
                    dranoDorRepo
                )
            }

            modelClass.isAssignableFrom(ViewModelTask::class.java) -> {
                modelClass.getDeclaredConstructor(TaskRepository::class.java).newInstance(
                    taskRepo
                )
            }

            // Named in full because MelnoVikViewModel isn't imported into this file.
            modelClass.isAssignableFrom(org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.MelnoVikViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(MessageRepository::class.java).newInstance(
                    messageRepo
                )
            }

            modelClass.isAssignableFrom(PointMallViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(MessageRepository::class.java).newInstance(
                    messageRepo
                )
            }

            // TaldaTorViewModel shares the same betRepo instance with BetViewModel.
            modelClass.isAssignableFrom(TaldaTorViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(BetRepository::class.java).newInstance(
                    betRepo
                )
            }

            modelClass.isAssignableFrom(GalroLinViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(SportsRepository::class.java).newInstance(
                    sportsRepo
                )
            }

            modelClass.isAssignableFrom(ValreRaViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    PushRepository::class.java,
                    AnalysisRepositoryModel::class.java
                ).newInstance(
                    pushRepo, analysisRepo
                )
            }

            // The unqualified TopInfoViewModel names a class in this package and takes (session,
            // gameTime). lottery.TopInfoViewModel below takes (lotteryRepo, gameTimeRepo). Because
            // this branch comes first, a request for a type both extend is served here.
            modelClass.isAssignableFrom(TopInfoViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    SessionRepository::class.java,
                    GameTimeRepository::class.java
                ).newInstance(sessionRepo, gameTimeRepo)
            }

            // The funny game bet page's periods and draws (DataProcessVM2).
            modelClass.isAssignableFrom(GameFunnyProcessVM::class.java) -> {
                // Direct constructor calls, unlike the reflective branches. The arguments are
                // checked at compile time, but the result is always exactly this class, even when
                // modelClass names one of its supertypes.
                GameFunnyProcessVM(gameTimeRepo, lotteryRepo)
            }

            // The top info of a lottery game page (period, countdown, draw pages).
            modelClass.isAssignableFrom(lottery.TopInfoViewModel::class.java) -> {
                // Also built directly, with the lottery repository first and the game-time
                // repository second.
                lottery.TopInfoViewModel(lotteryRepo, gameTimeRepo)
            }

            // The top info of a lottery game: its periods and its draws.
            modelClass.isAssignableFrom(LotteryViewModel::class.java) -> {
                // Same repositories as lottery.TopInfoViewModel plus betRepo, but with
                // gameTimeRepo first. Here the argument order is enforced by the compiler, not by
                // reflection.
                LotteryViewModel(gameTimeRepo, lotteryRepo, betRepo)
            }

            // Gets betRewardRepo, which no other branch in create uses.
            modelClass.isAssignableFrom(RewardViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    BetRewardRepository::class.java
                ).newInstance(
                    betRewardRepo
                )
            }

            // Gets videoRepo, which no other branch in create uses.
            modelClass.isAssignableFrom(PromotionCodeViewModel::class.java) -> {
                modelClass.getDeclaredConstructor(
                    VideoRepository::class.java
                ).newInstance(
                    videoRepo
                )
            }
            // The balance refresh of the money tab (app.game.GameViewModel over the analysis results)
            modelClass.isAssignableFrom(app.game.GameViewModel::class.java) -> {
                // AnalysisResultRepository is passed by name without being constructed, so it is a
                // singleton object held outside this container and is not replaced by
                // clearInstance. Any request this branch doesn't match falls through to
                // NewInstanceFactory, which needs a no-argument constructor on modelClass.
                app.game.GameViewModel(org.sytavik.wbpalmstar.uex11818.base.data.repository.AnalysisResultRepository)
            }
            else -> super.create(modelClass)
        } as T
    }
}

package app.lottery

/**
 * The app's view-model factory: the concrete [AppContainer] that the registry names
 * (AppClassRegistry.viewModelFactoryClass, set at start by App), so there is one per process and
 * every view model it creates shares the container's repositories. View models with a
 * no-argument constructor (MainViewModel ...) fall through to NewInstanceFactory.
 */
open class AppViewModelFactory : AppContainer() {

    companion object {
        /** The process-wide factory; rebuilt after AppContainer.clearInstance(). */
        @JvmStatic
        fun getInstance(): AppViewModelFactory = AppContainer.getInstance() as AppViewModelFactory

        @get:JvmName("instanceValue")
        val instance: AppViewModelFactory
            get() = getInstance()

        fun instance(): AppViewModelFactory = getInstance()

        fun get(): AppViewModelFactory = getInstance()

        fun getFactory(): AppViewModelFactory = getInstance()
    }

    /** The chat repository (chat sign, config and token check of the chat server). */
    @JvmName("chatRepository")
    fun getChatRepo() = chatRepo

    /** The bet repository, read for the bet records (today's settled list, unsettled summary). */
    fun getTaldaTorRepo() = betRepo

    /** The game-time repository, read for the draw times of all games. */
    val walletRepo
        get() = gameTimeRepo
}

package app.res

/**
 * The container fragment classes configure() chose for the home page, as the home screens ask for
 * them. Reading one before it was set throws (lateinit).
 */
object AppBootstrap {

    /** The fragment at the top of the home page (a HomeFragmentBase). */
    fun provideBannerContainerFragmentClass(): Class<*> = bannerContainerFragmentClass

    /** The fragment holding the game categories below the banner (a GameHomeFragment). */
    fun getCategoryContainerFragmentClass(): Class<*> = categoryContainerFragmentClass
}

package app.route

import app.registry.AppClassRegistry

/** The pages the game screens open by role, through the classes the app registers in AppClassRegistry. */
object ActivityRouter {

    /** The player's account page: the bet records (AppClassRegistry.bettingRecordActivityClass). */
    fun getAccountActivityClass(): Class<*> = AppClassRegistry.bettingRecordActivityClass
}

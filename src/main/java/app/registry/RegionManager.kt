package app.registry

/** The region the app runs for ("cn", "ph", "vi" ...), as AppContextHolder keeps it. */
object RegionManager {
    fun getRegion(): String = AppContextHolder.getRegion()
}

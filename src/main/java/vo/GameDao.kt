package vo

import org.sytavik.wbpalmstar.uex11818.base.model.database.DzGameDatabase

/**
 * Access to [DzGameDatabase]. AppContainer hands it out; no first-commit code calls it yet.
 */
class GameDao(private val database: DzGameDatabase)

package app.config

/**
 * Build-time counts that configure() copies into the registry (AppClassRegistry.auxCountG0). No screen of
 * this build reads the count, so it keeps the registry's own default.
 */
object AuxCfg {
    const val auxCount: Int = 0
}

package app.res

/** GameListConfig's starting sizes and spacings (dp; text sizes in sp) before any ui config is read. */
object StyleDefaults {
    const val titleSize = 14
    const val itemSize = 80
    const val topSpacing = 8
    const val bottomSpacing = 8
    const val portraitSpacingPhone = 8
    const val portraitSpacingTablet = 16
    const val landscapeSpacingPhone = 12
    const val landscapeSpacingTablet = 24
}

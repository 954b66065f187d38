/*
 * Defines the single Blue skin style, with the suffix "blue".
 */
package app.skin

sealed class BlueSkinStyle(suffix: String) : SkinStyle2(suffix) {
    data object Blue : BlueSkinStyle("blue")
}

/*
 * Defines the single Day skin style, with the suffix "day".
 */
package app.skin

sealed class DaySkinStyle(suffix: String) : SkinStyle2(suffix) {
    data object Day : DaySkinStyle("day")
}

/*
 * Holds the two display strings for one row.
 */
package app.brarorel

data class BraroRelOtherItem(
    val category: String,
    val multiplier: String
)

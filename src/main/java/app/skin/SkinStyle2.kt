/*
 * Base type giving each skin style a fixed suffix string.
 */
package app.skin

abstract class SkinStyle2(val suffix: String)

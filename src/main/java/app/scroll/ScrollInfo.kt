/*
 * Pairs a reassignable start value with a fixed target value.
 */
package app.scroll

data class ScrollInfo(var originalNum: String, val num: String)

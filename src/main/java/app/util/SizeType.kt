/*
 * Three fixed size kinds, each a singleton carrying its label.
 */
package app.util

/**尺寸类型*/
sealed class SizeType(val label:String) {

    object BigSize:SizeType("big")

    object MiddleSize:SizeType("middle")

    object SmallSize:SizeType("small")

}

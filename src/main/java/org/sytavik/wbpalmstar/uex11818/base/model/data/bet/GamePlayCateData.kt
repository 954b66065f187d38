package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

/**
 * 玩法分类: 一组玩法
 */
abstract class GamePlayCateData(
    open val plays: List<GamePlayData>
) {
    /** 分类唯一标识, 也是分类名称的字符串资源名 */
    open val uniqueId: String = ""
    /** 分类名称 */
    open val name: String = ""
}

package org.sytavik.wbpalmstar.uex11818.base.view

import android.view.View

/**
 * 导航栏管理器接口
 * 定义导航栏的基本操作
 */
interface NavigationBarManager {
    
    /**
     * 获取默认的选中类型
     * @return 默认类型
     */
    fun getDefaultType(): AdditionalSelectionType
    
    /**
     * 设置搜索与返回按钮的可见性
     */
    fun setSearchVisible(visible: Boolean)
    fun setBackVisible(visible: Boolean)

    
    /**
     * 获取当前选中的类型
     * @return 当前选中的类型
     */
    fun getSelectedType(): AdditionalSelectionType
    
    /**
     * 重置选择状态
     */
    fun resetSelection()
    
    /**
     * 设置徽标数量
     * @param count 徽标数量
     */
    fun setBadgeCount(count: Int)
    
    fun setMessageVisible(visible: Boolean)
    
    /**
     * 设置登录状态
     * @param isLoggedIn 是否已登录
     */
    fun setLoginEnabled(isLoggedIn: Boolean)
    
    /**
     * 设置选中类型
     * @param type 选择类型
     */
    fun setSelectedType(type: AdditionalSelectionType)

    /** The selected type, under the names MainActivityBase's callers use. */
    val selectedItem: AdditionalSelectionType get() = getSelectedType()
    fun setSelectedItem(type: AdditionalSelectionType) = setSelectedType(type)
    
    /**
     * 刷新标签页
     */
    fun refreshTabs()
    
    fun setHomeEnabled(enabled: Boolean)

    /**
     * These two have empty default bodies, so an implementation that does not override them leaves
     * the bar as it is. hideAllTabs below has no default and every implementation must provide it.
     */
    fun hideNavigationBar() {}
    fun showNavigationBar()  {}
    fun hideAllTabs()
    /**
     * 重置导航栏状态
     */
    fun resetState()
    
    /**
     * 设置自定义视图
     * @param customView 自定义视图
     */
    fun setCustomView(customView: View)
    
    /**
     * 导航按钮点击处理
     * @param clickedView 被点击的视图
     */
    fun onNavClick(clickedView: View)
    
    /**
     * 附加选择类型枚举
     * 定义导航栏中可选择的五个功能模块
     */
    enum class AdditionalSelectionType {
        HOME,           // 首页
        MINE,           // 我的
        DZ_LOBBY,
        LIVE_LOBBY,
        FUND
    }
}

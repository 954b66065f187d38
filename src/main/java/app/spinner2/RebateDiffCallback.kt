/*
 * Both checks use equals, so any field change makes DiffUtil treat a row as removed and
 * reinserted, and areContentsTheSame is reached only for rows that are already equal.
 */
package app.spinner2

import androidx.recyclerview.widget.DiffUtil
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.data.entity.UserMemberRebate

/**
 * 返点（团队成员）列表的差异比较
 */
class RebateDiffCallback : DiffUtil.ItemCallback<UserMemberRebate>() {
    override fun areItemsTheSame(oldItem: UserMemberRebate, newItem: UserMemberRebate): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: UserMemberRebate, newItem: UserMemberRebate): Boolean = oldItem == newItem
}

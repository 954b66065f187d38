/*
 * Marks the account toolbar's selectedView as selected or not, so its state-based drawables and
 * colors respond.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import ax.HomeToolbarAccountBinding

class SelectedStateCollector(
    private val chatAccount: HomeToolbarAccountBinding,
) {
    fun setSelectedState(selected: Boolean) {
        chatAccount.selectedView.isSelected = selected
    }
}

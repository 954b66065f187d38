package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import android.view.View
import android.widget.FrameLayout
import base.ui.activity.BaseActivity

/**
 * Shows [page]'s user-data form in [container] in place of [form] (the withdraw and add-card pages,
 * before their own form); once the server took the data the form comes back and [onDone] runs.
 */
fun BaseActivity.showSetUserData(container: FrameLayout, form: View?, page: SetUserDataFragment.Page, onDone: () -> Unit = {}) {
    val fragment = SetUserDataFragment().setPage(page)
    fragment.setSettingListener(object : SetUserDataFragment.OnSettingListener {
        override fun onShowLoading() = setLoading(true)
        override fun onHideLoading() = setLoading(false)
        override fun onSuccess() {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            container.visibility = View.GONE
            form?.visibility = View.VISIBLE
            onDone()
        }
    })
    form?.visibility = View.GONE
    container.visibility = View.VISIBLE
    supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
}

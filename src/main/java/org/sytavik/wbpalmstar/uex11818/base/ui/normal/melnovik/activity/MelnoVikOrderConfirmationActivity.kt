package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik.activity

import android.graphics.Color
import android.view.View
import base.ui.activity.BaseActivity
import databinding.ActivityPointsMallOrderConfirmationBinding
import dialog.NoticeDialogFragment
import app.lottery.AppViewModelFactory
import app.coroutines.commitWithBlock
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.Product
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductType
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.StringRes
import res.ViewIds
import androidx.core.view.WindowInsetsControllerCompat
import app.registry.ThemeManager
import viewbinding.ViewBindingMode
import viewmodel.PointsMallViewModel

class MelnoVikOrderConfirmationActivity: BaseActivity() {

    companion object

    private val binding: ActivityPointsMallOrderConfirmationBinding by viewBinding(ViewBindingMode.INFLATE)

    private val viewModel: PointsMallViewModel by viewModels(AppViewModelFactory.instance)

    /**
     * Submission reads this; when it is null, submit does nothing.
     */
    var product: Product? = null

    private var isChecked = false //协议是否选中

    //提示弹窗，回调时关闭当前页面
    private fun showDialog() {
        // The dialog has no cancel button and cannot be dismissed by back or outside touch, so its
        // callback is the only way out.
        val dialog = NoticeDialogFragment.defaultBuilder.build(
            message = getString(StringRes.orderDialogMessage),
            showCancelButton = false,
            cancelable = false
        )
        val containerId = ViewIds.dialogContainer
        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        //已存在同名弹窗时复用，否则添加新弹窗
        val existing = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment
        // An existing dialog under this tag is shown again instead of adding a second one to the
        // same container.
        if (existing != null) {
            commitWithBlock(fragmentManager, existing, tag, false, null) { show(existing) }
        } else {
            commitWithBlock(fragmentManager, dialog, tag, false, null) { add(containerId, dialog, tag) }
        }
        // Confirming the notice closes the order page.
        dialog.setCallback {
            finish()
        }
    }

    /**
     * Each click flips the agreement state, and the switch style is redrawn to match it.
     */
    private fun onAgreementClick(view: View) {
        isChecked = !isChecked
        refreshSwitchStyle()
    }

    /**
     * Every field is checked before deciding, with no early return, so all empty fields show their
     * error at once instead of one per tap.
     */
    private fun submitOrder(view: View) {
        // Nothing is submitted while product is null.
        product?.let { current ->
            when (current.productType) {
                ProductType.ITEM -> {

                    // --- 1. 收货人 (binding.edtReceiveName) ---
                    val receiverName = binding.edtReceiveName.text.toString()
                    // isBlank treats whitespace-only input as missing, while the focus listeners
                    // use isEmpty and accept it.
                    var hasName = true
                    if (receiverName.isBlank()) {
                        updateCardBackground(binding.edtReceiveName, true)
                        binding.tvReceiveNameError.visibility = View.VISIBLE
                        hasName = false
                    } else {
                        updateCardBackground(binding.edtReceiveName, false)
                        binding.tvReceiveNameError.visibility = View.GONE
                    }

                    // --- 2. 手机号 (binding.edtPhoneNumber) ---
                    val phoneNumber = binding.edtPhoneNumber.text.toString()
                    var hasPhone = true
                    if (phoneNumber.isBlank()) {
                        updateCardBackground(binding.edtPhoneNumber, true)
                        binding.tvPhoneNumberError.visibility = View.VISIBLE
                        hasPhone = false
                    } else {
                        updateCardBackground(binding.edtPhoneNumber, false)
                        binding.tvPhoneNumberError.visibility = View.GONE
                    }

                    // --- 3. 收货地址 (binding.edtReceiveAddress) ---
                    val receiverAddress = binding.edtReceiveAddress.text.toString()
                    var hasAddress = true
                    if (receiverAddress.isBlank()) {

                        updateCardBackground(binding.edtReceiveAddress, true)
                        binding.tvReceiveAddressError.visibility = View.VISIBLE
                        hasAddress = false
                    } else {
                        updateCardBackground(binding.edtReceiveAddress, false)
                        binding.tvReceiveAddressError.visibility = View.GONE
                    }

                    // --- 4. 最终提交判断 ---
                    if (hasName && hasPhone && hasAddress) {
                        // Only reached when name, phone and address are all non-blank. The error
                        // views for each field were already updated above.
                        viewModel.redeem(
                            product?.id,
                            receiverName,
                            phoneNumber,
                            receiverAddress
                        )
                    }
                }
                // Fund products skip the receiver fields entirely and redeem by id alone.
                ProductType.FUND -> {
                    viewModel.redeemFund(product?.id)
                }
                else -> {}
            }
        }
    }
    //收货人输入框焦点监听，焦点切换时更新UI
    private fun onReceiveNameFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtReceiveName.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvReceiveNameError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(binding.edtReceiveName, true)
            } else {
                //隐藏错误提示
                binding.tvReceiveNameError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(binding.edtReceiveName, false)
            }
        }

    }

    //手机号输入框焦点监听，焦点切换时更新UI
    private fun onPhoneNumberFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtPhoneNumber.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvPhoneNumberError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(
                    binding.edtPhoneNumber,
                    true
                )
            } else {
                //隐藏错误提示
                binding.tvPhoneNumberError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(
                    binding.edtPhoneNumber,
                    false
                )
            }
        }
    }

    //收货地址输入框焦点监听，焦点切换时更新UI
    private fun onReceiveAddressFocusChanged(focused: View, hasFocus: Boolean) {
        //判断焦点是否失效
        if (!hasFocus) {
            //判断输入框内容的长度
            if (binding.edtReceiveAddress.text.isEmpty()) {//内容为空
                //显示错误提示
                binding.tvReceiveAddressError.visibility = View.VISIBLE
                //更新背景边框
                updateCardBackground(binding.receiveAddressLayout, true)
            } else {
                //隐藏错误提示
                binding.tvReceiveAddressError.visibility = View.GONE
                //更新背景边框
                updateCardBackground(binding.receiveAddressLayout, false)
            }
        }
    }

    //清空输入框内容
    private fun clearReceiveName(view: View) {
        // Clearing does not hide an error. The error is only re-evaluated on focus loss or submit.
        binding.edtReceiveName.setText("")
    }

    private fun clearPhoneNumber(view: View) {
        binding.edtPhoneNumber.setText("")
    }

    private fun clearReceiveAddress(view: View) {
        binding.edtReceiveAddress.setText("")
    }

    override fun setupImmersiveWindow() {
        // Layout extends under the status bar, which is made transparent so page content shows
        // through it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Dark status bar icons are used only in the DAY style, so they stay readable on a
            // light background.
            setAppearanceLightStatusBars(ThemeManager.AppContextHolder.currentStyle() == AppearanceStyle.DAY)
        }
    }
}

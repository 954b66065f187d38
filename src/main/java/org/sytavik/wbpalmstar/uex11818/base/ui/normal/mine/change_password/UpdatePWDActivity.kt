package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.change_password

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.lottery.repoCall
import app.net.ApiClient
import app.promotion.remote.MineInfoApi
import base.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.MineInfoRepository
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityUpdatePwdBinding

/**
 * 修改登录密码: the current password, the new one and its confirmation; the change is sent to the
 * server, and the page closes once it is accepted.
 */
class UpdatePWDActivity : BaseActivity() {

    private val binding by lazy { ActivityUpdatePwdBinding.inflate(layoutInflater) }

    private val mineInfoRepository by lazy { MineInfoRepository(ApiClient.instance.create(MineInfoApi::class.java)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val oldPassword = binding.etOldPassword.text.toString().trim()
        val newPassword = binding.etNewPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        when {
            oldPassword.isEmpty() || newPassword.isEmpty() -> showToast(getString(R.string.passwordRequired))
            newPassword != confirmPassword -> showToast(getString(R.string.passwordsDoNotMatch))
            else -> lifecycleScope.launch {
                setLoading(true)
                val result = repoCall { mineInfoRepository.updatePassword(oldPassword, newPassword) }
                setLoading(false)
                when (result) {
                    is RepoApiResult.Success -> {
                        showToast(getString(R.string.notify_password_reset_success))
                        finish()
                    }
                    is RepoApiResult.Error -> showError(result.error)
                    RepoApiResult.Loading -> Unit
                }
            }
        }
    }
}

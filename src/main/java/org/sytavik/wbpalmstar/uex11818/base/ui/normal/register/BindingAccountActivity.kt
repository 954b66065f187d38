/*
 * Registers an account for a phone number that arrives in the launching intent, then signs the
 * user in. onCreate sets up the views, then the submit button, and then starts collecting the user
 * view model's registration results. A tap on submit clears old errors and checks the fields in
 * editViews. If every check passes, it sends the trimmed account and the MD5 of the trimmed
 * password. On success the returned login data and token are stored, the login and binding flags
 * are set, and the screen closes. On failure the loading indicator stops and the error output is
 * shown.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import base.ui.activity.BaseActivity3
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import app.binding.ActivityBindingAccountBinding
import delegate.ViewBindingLazy
import extensions.hideKeyBoard
import app.form.addAccountRulesWithDefault
import app.form.addNotEmptyRuleWithDefaults
import app.form.addPasswordMismatchRules
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addParentheses
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText
import org.sytavik.wbpalmstar.uex11818.base.R
import app.coroutines.HashUtils
import app.coroutines.collectIn
import app.coroutines.setBackgroundDrawableByName
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import app.lottery.UserViewModel

/**
 * 註冊使用者頁面
 */
class BindingAccountActivity : BaseActivity3() {
    private

    /**
     * 取得使用者手機
     */
    val phone by lazy {
        // Null when the intent has no "phone" extra; sendRegisterRequest then sends an empty
        // string as trueName.
        intent.getStringExtra("phone")
    }

    /**
     * 取得建議碼
     */
    val inviteCode by lazy {
        // Nullable, and passed to register unchanged, the same as superId.
        intent.getStringExtra("invite_code")
    }

    /**
     * 取得推薦碼
     */
    val superId by lazy {
        intent.getStringExtra("super_id")
    }

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance is kept
     * across configuration changes.
     */
    private val userViewModel: UserViewModel by ViewBindingLazy(UserViewModelProvider(this, AppViewModelFactory.getInstance()))

    private val financeViewModel: FinanceViewModel by ViewBindingLazy(FinanceViewModelProvider(this, AppViewModelFactory.getInstance()))

    /**
     * Filled by the init methods in call order: editId, then editPw, then editPwCheck.
     * validateInputs checks the fields in that same order.
     */
    private var editViews: MutableList<CustomRegisterEditText> = mutableListOf()

    /**
     * Of these callbacks, only the keyboard-hide request does anything; the rest are left empty.
     */
    private val editListener = object : CustomRegisterEditText.EditListener {
        override fun onError(errorMessage: String) = Unit

        override fun onRequestHideKeyboard(edittext: EditText) {
            hideKeyBoard(edittext)
        }

        override fun onContentChange() = Unit
        override fun onFocused(editView: CustomRegisterEditText) {
        }

        override fun onClicked(editView: CustomRegisterEditText) {
        }
    }

    val binding: ActivityBindingAccountBinding by ViewBindingLazy(BindingViewProvider(this))

    // ==================== Apply Skin
    override fun applySkinStyle(skinStyle: String) {
        super.applySkinStyle(skinStyle)
        // Locale.ROOT keeps lowercasing the same in every locale; for example, skinStyle "Red"
        // gives "icon_arrow_red".
        binding.btnBack.setBackgroundDrawableByName("icon_arrow_" + skinStyle.lowercase(Locale.ROOT))
        binding.titleLine.setBackgroundDrawableByName("line_" + skinStyle.lowercase(Locale.ROOT) + "_gradual")

    }

    // ================= init
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initBackButtonAndLogo()
        // initViews must run before any submit, because it fills editViews. With an empty list,
        // all() returns true and validation would pass without any checks.
        initViews()
        bindSubmitButton()
        clearEditFocus()
        observeRegisterResult()
    }

    /**
     * 觸控事件先交由視窗處理，未處理時再交由onTouchEvent
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If the window's view hierarchy consumes the event, the activity's onTouchEvent never
        // sees it.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * 訂閱註冊結果，成功後儲存登入資料並關閉頁面
     */
    private fun observeRegisterResult() {
        userViewModel.registerResult.collectIn(this) { result ->
            fun onRegisterFailed(output: ErrorOutput?) {
                // Shared failure path for null data, an unsuccessful response, an exception and an
                // Error emission.
                Log.e("BindingAccountActivity", "==> 註冊帳號 失敗!!! ")
                loadingController.setLoading(false)
                showErrorOutput(output)
            }

            when (result) {
                is RepoApiResult.Loading -> loadingController.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        loadingController.setLoading(false)
                        // A non-null value of another type throws ClassCastException here, and the
                        // catch below reports it.
                        val data = result.data as LoginOutput?
                        if (data == null) {
                            onRegisterFailed(ErrorOutput())
                            // This return ends handling of this emission only; later emissions are
                            // still collected.
                            return@collectIn
                        }
                        if (data.isSuccess()) {
                            Log.d("BindingAccountActivity", "==> 註冊帳號 成功!!! 直接登入")
                            // The login data and token are stored before finish, so whatever
                            // screen follows can already read them.
                            UserDataManager.setLoginData(data.t)
                            LoginManager.saveToken(data.t?.token)
                            updateLoginState(true)
                            setBindingSuccessFlag(true)
                            finish()
                        } else {
                            onRegisterFailed(data.errorOutput)
                        }
                    } catch (e: Exception) {
                        // Any exception in the success branch becomes an ErrorOutput that carries
                        // the exception message.
                        e.printStackTrace()
                        val output = ErrorOutput()
                        output.msg = e.message
                        onRegisterFailed(output)
                    }
                }
                is RepoApiResult.Error -> onRegisterFailed(result.error)
            }
        }
    }

    /**
     * 清除輸入框的焦點
     */
    private fun clearEditFocus() {
        binding.editId.clearFocus()
        binding.editPw.clearFocus()
    }

    /**
     * 初始化此頁面內容
     */
    private fun initViews() {
        binding.textPhone.setText(phone)
        initAccountInput()
        initConfirmPasswordInput()
        initPasswordInput()
    }

    /**
     * 初始化帳號輸入
     */
    private fun initAccountInput() {
        binding.editId.apply {
            setIcon(R.drawable.ic_account_input)
            setTitle(getString(R.string.account_title))
            // The hint text is passed through addParentheses before it is shown.
            setHint(getString(R.string.input_account_phone_hint).addParentheses())
            addNotEmptyRuleWithDefaults(context)
            setMListener(editListener)

        }.let {
            // apply returns the same edit view, so this adds the configured field itself to the
            // validation list.
            editViews.add(it)
        }
    }

    /**
     * 註冊按鈕綁定
     */
    private fun bindSubmitButton() {
        binding.btnRegister.setOnClickListener {
            // The request is only sent when every field passes its rules.
            if (validateInputs()) {
                sendRegisterRequest()
            }
        }
    }

    /**
     * 初始化確認密碼輸入
     */
    private fun initPasswordInput() {
        binding.editPwCheck.apply {
            setPasswordMode()
            setIcon(R.drawable.ic_password_input)
            setTitle(getString(R.string.password_confirm_title))
            setHint(getString(R.string.password_confirm_title).addParentheses())
            setMaxLength(20)
            // The rule gets a function reference rather than a value, so editPw is read when the
            // check runs and later edits to it are seen.
            addPasswordMismatchRules(
                context,
                ::getPasswordContent
            )
            setMListener(editListener)
        }.let {
            editViews.add(it)
        }
    }

    /**
     * 初始化密碼輸入
     */
    private fun initConfirmPasswordInput() {
        binding.editPw.apply {
            setPasswordMode()
            setIcon(R.drawable.ic_password_input)
            setTitle(getString(R.string.password_title))
            setHint(getString(R.string.input_password_hint))
            setMaxLength(20)
            // Like the mismatch rule, this reads editId's content through a reference at check
            // time.
            addAccountRulesWithDefault(
                context,
                ::getAccountIdContent
            )
            setMListener(editListener)
        }.let {
            editViews.add(it)
        }
    }

    /**
     * 密碼輸入比對
     */
    private fun getPasswordContent() = binding.editPw.getContent()

    /**
     * 帳號輸入比對
     */
    private fun getAccountIdContent() = binding.editId.getContent()

    /**
     * 初始化頁面設計內容
     */
    private fun initBackButtonAndLogo() {
        val url = ApiUrl.getLoginLogoUrl()
        Glide.with(this)
            .load(url)
            .into(binding.imgLogo)
        binding.btnBack.setOnClickListener { goBack() }
    }

    /**
     * 檢查輸入之內容是否符合規則要求
     */
    private fun validateInputs(): Boolean {
        // Old errors are cleared first. all() then stops at the first field that fails, so fields
        // after it are not checked on this attempt.
        clearInputErrors()
        return editViews.all { it.checkValid() }
    }

    /**
     * 返回
     */
    private fun goBack() {
        onBackPressed()
    }

    /**
     * 向伺服器發送註冊請求
     */
    private fun sendRegisterRequest() {
        val account = binding.editId.getContent().trim()
        // Trimming happens before hashing: " abc " and "abc" produce the same MD5 value.
        val password = binding.editPw.getContent().trim()
        userViewModel.register(
            account = account,
            password = HashUtils.md5(password),
            trueName = phone ?: "",
            registrationID =
            JPushInterface.getRegistrationID(
                applicationContext
            ), inviteCode = inviteCode, superId = superId, appCode = "A0032"
        )

    }

    /**
     * 將子元件的錯誤訊息清除
     */
    private fun clearInputErrors() {
        binding.editId.clearError()
        binding.editPw.clearError()
        binding.editPwCheck.clearError()
    }

    companion object
}

/*
 * Collects whichever user profile details are still missing (full name, phone, QQ, email, WeChat
 * and a fund password split across four boxes) and submits them before the user can continue.
 * onViewCreated wires the listeners and shows an intro panel. Tapping start, or an automatic tap
 * on the global deposit page, runs updateFieldVisibility, which shows only the fields that
 * UserDataManager.userInfo lacks and that AppConfigManager enables. Confirm validates the visible
 * fields and sends them through one of two UserViewModel calls. The matching observer then reports
 * loading and success to OnSettingListener and copies accepted values into userInfo. Layout
 * visibility is the shared state that decides what is checked, sent and stored, and setPage must
 * be called before the view is created.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.FragmentMoneySetUserDataBinding
import delegate.viewBinding
import delegate.viewModel
import app.util.display.dp
import app.drawable.StateDrawable
import app.coroutines.collectIn
import app.coroutines.getColorOrNull
import app.coroutines.md5
import extensions.resizeView
import app.coroutines.setTextColorByName
import app.coroutines.setViewMargins
import app.coroutines.setViewSize
import app.util.FormFieldGroup
import app.util.InputLimitConfig
import app.base.BaseFragment
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.SettingUserInfoInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.FrameEditText
import app.registry.AppContextHolder
import res.ColorRes
import res.StringRes
import app.lottery.AppViewModelFactory
import app.lottery.UserViewModel

/**
 * 设置用户资料
 */
class SetUserDataFragment : BaseFragment() {
    /**
     * Every call on this goes through ?., so with no listener set the loading and success
     * callbacks are dropped, while errors are still shown through showError.
     */
    private var settingListener: OnSettingListener? = null

    // 密码输入框组
    private val passwordHelper by lazy { FormFieldGroup() }

    /**
     * Picks the title, which fields may appear, and the submit path: FROM_ADDING_PAGE can only ask
     * for the name and uses submitUserInfo, while the other two can ask for every field and use
     * submitAllInfo.
     */
    enum class Page { FROM_ADDING_PAGE, FROM_GETTING_PAGE, FROM_GLOBAL_DEPOSIT }

    private val userViewModel: UserViewModel by viewModel(AppViewModelFactory.getInstance())

    private val binding: FragmentMoneySetUserDataBinding by viewBinding()
    /**
     * initView reads this once to set the title, so setPage has to come before onViewCreated for
     * the title to match.
     */
    private var page: Page = Page.FROM_ADDING_PAGE

    private fun updateInputState(inputEt: FrameEditText, isCorrect: Boolean) {
        inputEt.setCorrectState(isCorrect)
    }

    /**
     * Each check passes when its layout is hidden, so a GONE QQ row with empty text still counts
     * as correct. Only the phone text is trimmed before it is checked. The correct state is
     * written to all five boxes on every pass, hidden or not, and this runs both on confirm and
     * after each edit in the watched fields.
     */
    private fun validateInputs(): Boolean {
        val isWechatCorrect = !(binding.lytWxSet.visibility == VISIBLE &&
                !InputLimitConfig.isValidWechat(binding.editWxSet.text.toString()))
        updateInputState(binding.editWxSet, isWechatCorrect)
        val isEmailCorrect = !(binding.lytEmailSet.visibility == VISIBLE &&
                !InputLimitConfig.isValidEmail(binding.editEmailSet.text.toString()))
        updateInputState(binding.editEmailSet, isEmailCorrect)
        val isQQCorrect = !(binding.lytQqSet.visibility == VISIBLE &&
                !InputLimitConfig.isValidQq(binding.editQqSet.text.toString()))
        updateInputState(binding.editQqSet, isQQCorrect)
        val isPhoneCorrect = !(binding.lytPhoneNumberSet.visibility == VISIBLE &&
                InputLimitConfig.getPhoneError(binding.editPhoneNumberSet.text.toString().trim()) != null)
        updateInputState(binding.editPhoneNumberSet, isPhoneCorrect)

        // 姓名错误提示
        val nameError = InputLimitConfig.getFullNameError(binding.editNameSet.text.toString())
        // The message appears only while the name row is visible, and the text is cleared to empty
        // when there is no error, so a stale message never remains.
        binding.tvNameError.visibility =
            if (nameError != null && binding.lytNameSet.visibility == VISIBLE) VISIBLE else GONE
        binding.tvNameError.text = nameError ?: ""
        val isFullNameCorrect = !(binding.lytNameSet.visibility == VISIBLE && nameError != null)
        updateInputState(binding.editNameSet, isFullNameCorrect)

        // 密码输入框可见时校验密码
        val passwordError = if (binding.lytPwSet.visibility == VISIBLE || binding.clWithdrawPwd.visibility == VISIBLE) {
            // show() runs on every validation pass, including passes triggered by typing in the
            // other fields, not just on confirm.
            passwordHelper.show()
            passwordHelper.hasError()
        } else {
            false
        }

        // All six checks must pass. A user who has every field hidden gets true here, and the
        // request is still sent.
        return !passwordError && isFullNameCorrect && isPhoneCorrect &&
                isQQCorrect && isWechatCorrect && isEmailCorrect
    }

    private fun bindListeners() {
        // Nothing is sent unless validation passes. The withdraw and global deposit pages share
        // submitAllInfo, and the adding page sends only the name.
        binding.btnConfirm.setOnClickListener {
            if (validateInputs()) {
                when (page) {
                    Page.FROM_GETTING_PAGE -> submitAllInfo()
                    Page.FROM_ADDING_PAGE  -> submitUserInfo()
                    Page.FROM_GLOBAL_DEPOSIT -> submitAllInfo()
                }
            }
        }

        // The visible fields are recomputed from the current userInfo on each tap, and only then
        // is the intro swapped for the form.
        binding.btnStartSet.setOnClickListener {
            updateFieldVisibility()
            binding.layoutIntro.visibility = GONE
            binding.layoutForm.visibility = VISIBLE
        }
    }

    /**
     * Sets the title, input limits, country-dependent hints and all pixel sizes. It ends by
     * starting the form directly on the global deposit page, which relies on bindListeners having
     * already run.
     */
    private fun initView() {
        when (page) {
            Page.FROM_GETTING_PAGE -> binding.tvTitle.text = getString(StringRes.set_user_data_title_withdraw)
            Page.FROM_ADDING_PAGE  -> binding.tvTitle.text = getString(StringRes.set_user_data_title_add)
            Page.FROM_GLOBAL_DEPOSIT -> binding.tvTitle.text = getString(StringRes.set_user_data_title_deposit)
        }

        // 姓名输入限制
        binding.editNameSet.apply {
            // The hint is switched only for country code "cn"; every other code, including an
            // unknown one, gets the generic hint.
            hint = if (AppContextHolder.getCountryCode() == "cn") getString(StringRes.full_name_hint_cn) else getString(StringRes.full_name_hint)
            InputLimitConfig.limitNameInput(this)
            InputLimitConfig.limitNameInputLength(this)
        }
        // 手机号输入限制
        InputLimitConfig.limitPhoneInput(binding.editPhoneNumberSet)
        // The form always starts hidden behind the intro, and only the start button (or its
        // simulated click) reveals it.
        binding.layoutForm.visibility = GONE
        binding.layoutIntro.visibility = VISIBLE
        // Only "ph" gets its own tip colour and text. In that country, updateFieldVisibility also
        // keeps the tip itself GONE.
        when (AppContextHolder.getCountryCode()) {
            "ph" -> {
                binding.tvPhoneTip.setTextColor(
                    ContextCompat.getColor(requireContext(), ColorRes.phone_tip_ph)
                )
                binding.tvPhoneTip.setText(StringRes.phone_tip_ph)
            }

            else -> {
                binding.tvPhoneTip.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.phone_tip
                    )
                )
                binding.tvPhoneTip.setText(StringRes.phone_tip)
            }
        }

        // Each small password box gets its own StateDrawable from a separate call, because a
        // drawable holds a single state and sharing one would make all boxes show the same focus.
        binding.editPw1.apply {
            resizeView(this, 36.dp())
            setViewMargins(this, 6.dp())
            background = createButtonBackground()
        }
        binding.editPw2.apply {
            resizeView(this, 36.dp())
            setViewMargins(this, 6.dp())
            background = createButtonBackground()
        }
        binding.editPw3.apply {
            resizeView(this, 36.dp())
            setViewMargins(this, 6.dp())
            background = createButtonBackground()
        }
        binding.editPw4.apply {
            resizeView(this, 36.dp())
            setViewMargins(this, 6.dp())
            background = createButtonBackground()
        }
        // The larger withdraw-password layout is used only when the password is the only field
        // left to fill in.
        binding.clWithdrawPwd.apply {
            resizeView(this, width = 328.dp())
        }
        binding.ivWithdrawPwd.apply {
            setViewSize(this, 100.dp(), 100.dp())
            setViewMargins(this, marginTop = 36.dp())
        }

        binding.tvWithdrawPwTitle.apply {
            setViewMargins(this, marginTop = 20.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
        }


        // The first large box takes a 20dp top margin, and the other three pass 12dp as the
        // positional margin argument instead.
        binding.editWithdrawPw1.apply {
            setViewSize(this, 48.dp(), 60.dp())
            setViewMargins(this, marginTop = 20.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.dp<Float>())
            background = createEditTextBackground()
        }
        binding.editWithdrawPw2.apply {
            setViewSize(this, 48.dp(), 60.dp())
            setViewMargins(this, 12.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.dp<Float>())
            background = createEditTextBackground()
        }
        binding.editWithdrawPw3.apply {
            setViewSize(this, 48.dp(), 60.dp())
            setViewMargins(this, 12.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.dp<Float>())
            background = createEditTextBackground()
        }
        binding.editWithdrawPw4.apply {
            setViewSize(this, 48.dp(), 60.dp())
            setViewMargins(this, 12.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.dp<Float>())
            background = createEditTextBackground()
        }
        binding.tvWithdrawPwTip.apply {
            setViewMargins(this, marginTop = 12.dp(), marginBottom = 72.dp())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        // callOnClick runs the start listener that bindListeners registered earlier, so this page
        // skips the intro and opens the form immediately.
        if (page == Page.FROM_GLOBAL_DEPOSIT) {
            binding.btnStartSet.callOnClick()
        }
    }

    /**
     * Builds a state background for the large password boxes, with a #F7F7F7 fill and 8dp corners
     * in all four states. The four state sets cover each combination of selected and focused
     * exactly once. Only the unselected, unfocused state has no stroke.
     */
    private fun createEditTextBackground(): StateDrawable {
        val stateDrawable = StateDrawable()

        // Default state (not focused, not selected)
        val noFocusDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dp<Float>()
            setColor(Color.parseColor("#F7F7F7"))
        }
        stateDrawable.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                -android.R.attr.state_focused
            ), noFocusDrawable
        )

        // Focused state (not selected, focused)
        val focusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dp<Float>()
            // When the skin colour cannot be resolved, the stroke falls back to 0, which as an
            // ARGB colour int is fully transparent, so the box looks unfocused.
            setStroke(1.2.dp(), getColorOrNull(this@SetUserDataFragment.requireContext(),
                addSkinColorSuffix("skinPrimary")) ?:0)
            setColor(Color.parseColor("#F7F7F7"))
        }
        stateDrawable.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                android.R.attr.state_focused
            ),
            focusedDrawable
        )

        // Selected and focused state
        val selectedFocusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dp<Float>()
            setStroke(1.2.dp(), getColorOrNull(this@SetUserDataFragment.requireContext(),
                addSkinColorSuffix("skinPrimary")) ?: 0)
            setColor(Color.parseColor("#F7F7F7"))
        }
        stateDrawable.addState(
            intArrayOf(
                android.R.attr.state_selected,
                android.R.attr.state_focused
            ), selectedFocusedDrawable
        )

        // Selected but not focused state
        val selectedNotFocusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dp<Float>()
            // This state uses a fixed colour and a thinner 1dp stroke, rather than the 1.2dp
            // skin-coloured stroke used by the focused states.
            setStroke(1.dp(), Color.parseColor("#E44438"))
            setColor(Color.parseColor("#F7F7F7"))
        }
        stateDrawable.addState(
            intArrayOf(
                android.R.attr.state_selected,
                -android.R.attr.state_focused
            ),
            selectedNotFocusedDrawable
        )

        return stateDrawable
    }

    /**
     * Same four state sets as createEditTextBackground, but with outlines only and no fill, and
     * 6dp corners. The states differ only in stroke colour: grey by default, the skin primary
     * colour when focused, and the input_error resource colour when selected but not focused.
     */
    private fun createButtonBackground(): StateDrawable {
        val stateDrawable = StateDrawable()

        // Default state (not focused, not selected)
        val noFocusDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp<Float>()
            setStroke(1.dp(), Color.parseColor("#DDDDDD"))
        }
        stateDrawable.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                -android.R.attr.state_focused
            ), noFocusDrawable
        )

        // Focused state (not selected, focused)
        val focusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp<Float>()
            setStroke(1.dp(), getColorOrNull(this@SetUserDataFragment.requireContext(),
                addSkinColorSuffix("skinPrimary")) ?: 0)
        }
        stateDrawable.addState(
            intArrayOf(
                -android.R.attr.state_selected,
                android.R.attr.state_focused
            ),
            focusedDrawable
        )

        // Selected and focused state
        val selectedFocusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp<Float>()
            setStroke(1.dp(), getColorOrNull(this@SetUserDataFragment.requireContext(),
                addSkinColorSuffix("skinPrimary")) ?: 0)
        }
        stateDrawable.addState(
            intArrayOf(
                android.R.attr.state_selected,
                android.R.attr.state_focused
            ), selectedFocusedDrawable
        )

        // Selected but not focused state
        val selectedNotFocusedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp<Float>()
            setStroke(1.dp(), requireContext().getColor(ColorRes.input_error))
        }
        stateDrawable.addState(
            intArrayOf(
                android.R.attr.state_selected,
                -android.R.attr.state_focused
            ),
            selectedNotFocusedDrawable
        )

        return stateDrawable
    }

    /**
     * One watcher instance is shared by all five text fields, so an edit in any of them
     * revalidates every field. The password boxes are not watched here.
     */
    private fun addTextWatchers() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateInputs()
            }
        }

        binding.editNameSet.addTextChangedListener(textWatcher)
        binding.editPhoneNumberSet.addTextChangedListener(textWatcher)
        binding.editQqSet.addTextChangedListener(textWatcher)
        binding.editEmailSet.addTextChangedListener(textWatcher)
        binding.editWxSet.addTextChangedListener(textWatcher)
    }

    /**
     * Handles results of the name-only settingUserInfo call. A null body or any exception in
     * handling becomes an ErrorOutput, and on success only fullName is written back into userInfo.
     */
    private fun observeSetUserInfo() {
        // Both error paths first hide the loading indicator and then show the error inside
        // runSafely.
        fun postError(error: ErrorOutput) = runSafely {
                settingListener?.onHideLoading()
                showError(error)
            }

        userViewModel.getSettingUserInfoResult().collectIn(this) { result ->
            when (result) {
                RepoApiResult.Loading -> settingListener?.onShowLoading()
                is RepoApiResult.Success -> {
                    try {
                        settingListener?.onHideLoading()
                        // If the payload is not a BaseResponseData, the cast throws
                        // ClassCastException, and the catch below reports the message as an error.
                        val data = result.data as BaseResponseData?
                        if (data == null) { postError(ErrorOutput()); return@collectIn }
                        if (data.isSuccess()) {
                            UserDataManager.userInfo.apply {
                                if (binding.lytNameSet.visibility == VISIBLE) {
                                    // The name is read again from the box at response time and
                                    // formatted with formatFullName, the same way the submit
                                    // methods build the request.
                                    fullName = InputLimitConfig.formatFullName(binding.editNameSet.text.toString().trim())
                                }
                            }
                            settingListener?.onSuccess()
                        } else postError(data.errorOutput)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postError(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> postError(result.error)
            }
        }
    }

    /**
     * Handles results of settingFundPwd, the all-fields submit. On success, each field whose row
     * is visible is copied from its box into userInfo, so the next updateFieldVisibility no longer
     * asks for it.
     */
    private fun observeFundPwd() {
        fun postError(error: ErrorOutput) = runSafely {
                settingListener?.onHideLoading()
                showError(error)
            }

        userViewModel.getSettingFundPwdResult().collectIn(this) { result ->
            when (result) {
                RepoApiResult.Loading -> settingListener?.onShowLoading()
                is RepoApiResult.Success -> {
                    try {
                        settingListener?.onHideLoading()
                        val data = result.data as BaseResponseData?
                        if (data == null) { postError(ErrorOutput()); return@collectIn }
                        if (data.isSuccess()) {
                            UserDataManager.userInfo.apply {
                                if (binding.lytNameSet.visibility == VISIBLE) {
                                    fullName = InputLimitConfig.formatFullName(binding.editNameSet.text.toString().trim())
                                }
                                if (binding.lytPwSet.visibility == VISIBLE || binding.clWithdrawPwd.visibility == VISIBLE) {
                                    // Clearing the flag makes the updatePayPw == 1 check in
                                    // updateFieldVisibility fail, so the password row is not
                                    // offered again.
                                    updatePayPw = 0
                                }
                                // The phone is stored untrimmed, exactly as it was typed, although
                                // validation checked the trimmed text.
                                if (binding.lytPhoneNumberSet.visibility == VISIBLE) phone = binding.editPhoneNumberSet.text.toString()
                                if (binding.lytEmailSet.visibility == VISIBLE) email = binding.editEmailSet.text.toString()
                                if (binding.lytQqSet.visibility == VISIBLE) qq = binding.editQqSet.text.toString()
                                if (binding.lytWxSet.visibility == VISIBLE) wechat = binding.editWxSet.text.toString()
                            }
                            settingListener?.onSuccess()
                        } else postError(data.errorOutput)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postError(ErrorOutput(e.message))
                    }
                }
                is RepoApiResult.Error -> postError(result.error)
            }
        }
    }

    /**
     * Returns this so the call can be chained when the fragment is created.
     */
    fun setPage(page: Page): SetUserDataFragment = apply { this.page = page }

    fun setSettingListener(onSettingListener: OnSettingListener) { this.settingListener = onSettingListener }

    /**
     * First hides all twelve rows, tips and layouts, then shows only what is missing. For example,
     * on the withdraw page with an empty fullName, updatePayPw 1, and phone, QQ, email and WeChat
     * either filled or disabled, the name and password rows become visible and the small password
     * boxes are bound. With the name already filled, only the password is needed, so the large
     * withdraw-password layout is shown instead.
     */
    private fun updateFieldVisibility() {
        val hidden = View.GONE
        listOf(
            binding.lytNameSet, binding.lytPwSet, binding.lytPhoneNumberSet, binding.lytEmailSet,
            binding.lytQqSet, binding.lytWxSet, binding.tvNameTip, binding.tvPhoneTip,
            binding.tvQqTip, binding.tvEmailTip, binding.tvWxTip, binding.clWithdrawPwd
        ).forEach { it.visibility = hidden }

        // This is the only field that the adding page can reveal, since its branch below does
        // nothing.
        if (UserDataManager.userInfo.fullName.isNullOrEmpty()) {
            binding.lytNameSet.visibility = VISIBLE
            binding.tvNameTip.visibility = VISIBLE
        }

        when (page) {
            Page.FROM_GETTING_PAGE, Page.FROM_GLOBAL_DEPOSIT -> {
                if (UserDataManager.userInfo.fullName.isNullOrEmpty()) {
                    binding.lytNameSet.visibility = VISIBLE
                    binding.tvNameTip.visibility = VISIBLE
                }
                if (UserDataManager.userInfo.updatePayPw == 1) {
                    binding.lytPwSet.visibility = VISIBLE
                }
                // The config flags must equal the string "1". Any other value, including null,
                // keeps the field hidden even when it is empty in userInfo.
                if (AppConfigManager.appConfig.enableWithdrawPhone == "1") {
                    if (UserDataManager.userInfo.phone.isNullOrEmpty()) {
                        binding.lytPhoneNumberSet.visibility = VISIBLE
                        // The phone tip stays hidden for "ph" even though initView styled it for
                        // that country.
                        binding.tvPhoneTip.visibility = when (AppContextHolder.getCountryCode()) {
                            "ph" -> GONE
                            else -> VISIBLE
                        }
                    }
                }
                if (AppConfigManager.appConfig.enableWithdrawQQ == "1") {
                    if (UserDataManager.userInfo.qq.isNullOrEmpty()) {
                        binding.lytQqSet.visibility = VISIBLE
                        binding.tvQqTip.visibility = VISIBLE
                    }
                }
                if (AppConfigManager.appConfig.enableWithdrawEmail == "1") {
                    if (UserDataManager.userInfo.email.isNullOrEmpty()) {
                        binding.lytEmailSet.visibility = VISIBLE
                        binding.tvEmailTip.visibility = VISIBLE
                    }
                }
                if (AppConfigManager.appConfig.enableWithdrawWechat == "1") {
                    if (UserDataManager.userInfo.wechat.isNullOrEmpty()) {
                        binding.lytWxSet.visibility = VISIBLE
                        binding.tvWxTip.visibility = VISIBLE
                    }
                }

                // Which password box set is bound here decides which boxes validateInputs checks
                // and which text submitAllInfo hashes.
                if (binding.lytPwSet.visibility == VISIBLE) {
                    if (binding.lytNameSet.visibility == VISIBLE || binding.lytPhoneNumberSet.visibility == VISIBLE ||
                        binding.lytQqSet.visibility == VISIBLE || binding.lytEmailSet.visibility == VISIBLE ||
                        binding.lytWxSet.visibility == VISIBLE) {
                        // 还有其他字段需要填写时，使用原密码输入框
                        passwordHelper.bind(
                            listOf(binding.editPw1, binding.editPw2, binding.editPw3, binding.editPw4),
                            listOf(binding.tvPwTip)
                        )
                    } else {
                        // 只需设置密码时，改用提现密码布局
                        binding.lytPwSet.visibility = GONE
                        binding.clWithdrawPwd.visibility = VISIBLE
                        passwordHelper.bind(
                            listOf(binding.editWithdrawPw1, binding.editWithdrawPw2, binding.editWithdrawPw3, binding.editWithdrawPw4),
                            listOf(binding.tvWithdrawPwTip)
                        )
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Only the name is set, and only when its row is visible. Otherwise the request is sent with
     * none of its fields set by this method.
     */
    private fun submitUserInfo() {
        SettingUserInfoInput().apply {
            if (binding.lytNameSet.visibility == VISIBLE) fullName = InputLimitConfig.formatFullName(binding.editNameSet.text.toString().trim())
        }.also { userViewModel.settingUserInfo(it) }
    }

    /**
     * The password is sent as md5 of the four bound boxes joined together. Every other value is
     * copied only when its row is visible, and the phone is copied untrimmed.
     */
    private fun submitAllInfo() {
        SettingUserInfoInput().apply {
            if (binding.lytNameSet.visibility == VISIBLE) fullName = InputLimitConfig.formatFullName(binding.editNameSet.text.toString().trim())
            if (binding.lytPwSet.visibility == VISIBLE || binding.clWithdrawPwd.visibility == VISIBLE) {
                // The clWithdrawPwd check matters because the name-free case hides lytPwSet and
                // shows clWithdrawPwd instead.
                fundPwd = md5(passwordHelper.getJoinedText())
            }
            if (binding.lytPhoneNumberSet.visibility == VISIBLE) phone = binding.editPhoneNumberSet.text.toString()
            if (binding.lytEmailSet.visibility == VISIBLE) email = binding.editEmailSet.text.toString()
            if (binding.lytQqSet.visibility == VISIBLE) qq = binding.editQqSet.text.toString()
            if (binding.lytWxSet.visibility == VISIBLE) wechat = binding.editWxSet.text.toString()
        }.also { userViewModel.settingFundPwd(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view comes from the viewBinding delegate, so the inflater and container are not used
        // here.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindListeners must run before initView, because initView may call callOnClick on the
        // start button. The observers are registered last, before any confirm tap can start a
        // request.
        bindListeners()
        initView()
        addTextWatchers()
        observeSetUserInfo()
        observeFundPwd()
    }

    /**
     * Callbacks the host implements to show and hide a loading state and to move on once the
     * server accepts the data.
     */
    interface OnSettingListener {
        fun onShowLoading()
        fun onHideLoading()
        fun onSuccess()
    }

    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // The colour name is built by appending skinStyle to "skinAccent", so each skin needs a
        // matching named colour.
        binding.iconRealName.setTextColorByName("skinAccent$skinStyle")
    }

    companion object
}

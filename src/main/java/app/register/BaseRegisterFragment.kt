/*
 * Runs a registration page with two modes: a full form whose fields and extras follow app config
 * flags, and a fast form keyed on a phone number and OTP. initViews binds every field, the banner
 * and the buttons, then subscribes to view-model flows for the captcha image, guest login, SMS
 * sending, account checks, both register results, captcha verification, mode changes and reset,
 * cancel or submit requests. countdownSeconds holds the active mode (MODE_REGISTER 0 or
 * MODE_FAST_REGISTER 1); observeBindingState sets it, and validateInputs and submit branch on it.
 * Binders append fields to inputFields and fastInputFields, which validation walks later.
 * Subclasses supply initLayout and submitRegistration2.
 */
package app.register

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.util.display.TypefaceUtils
import androidx.activity.result.ActivityResultLauncher
import app.result.RegisterFormListener
import app.promotion.flow.LoginViewModel
import org.sytavik.wbpalmstar.uex11818.base.R
import org.koin.android.ext.android.inject
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.AgentInfo
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import app.banner.BannerAdapter
import delegate.ViewBindingProperty
import base.BaseBindingFragment
import app.binding.FragmentRegisterBinding
import app.form.addAccountCreationRules
import app.form.addEmailMatchRules
import app.form.addExactLengthRule
import app.form.addMixedAccountRules
import app.form.addNotEmptyRuleWithDefaults
import app.form.addPasswordMismatchRules
import app.form.addRegionalContactRules
import app.util.InputLimitConfig
import androidx.lifecycle.ViewModelProvider
import app.coroutines.collectWithLifecycle
import app.lottery.AppContainer
import app.lottery.CaptchaViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.util.Base64ImageDecoder
import app.util.FeatureHidingUtils
import app.util.ToastUtils
import viewbinding.ViewBindingMode
import delegate.getValue
import logging.AppLog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.ValidCodeInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ValidCodeOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import res.StringRes
import android.view.KeyEvent
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.captcha.CaptchaDialog
import app.coroutines.DispatcherHolder
import app.coroutines.launchAndCollect
import delegate.ViewModelDelegate
import androidx.fragment.app.FragmentActivity
import agent.ui.AgentViewModel
import app.lottery.RegisterViewModel
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import app.registry.AppClassRegistry
import app.servicedialog.DatePickerDialogFragment
import app.util.BundleUtils
import app.util.ClickTracker
import app.util.FormFieldGroup
import app.util.ServiceLauncher
import app.util.UrlOpener
import app.util.ScreenUtils
import base.ui.activity.BaseActivity2
import com.stx.xhb.androidx.XBanner
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity
import android.content.Intent
import app.coroutines.HashUtils
import app.registry.AppContextHolder
import cn.jpush.android.api.JPushInterface
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.CaptchaVerifyInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.RegisterInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.setInviteCodeParameter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import promotion.flow.PromotionFlowViewModel
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import app.coroutines.collectFlow
import androidx.activity.result.ActivityResult
import app.verify.VerifyViewModel

/**
 * The fragment itself is passed to registerForActivityResult in initViews, so its onActivityResult
 * receives the results of every intent started through activityLauncher.
 */
abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(),
    RegisterFormListener {

    /**
     * Helpers here take the fragment or binding as a parameter, so the lambdas set up in the
     * fragment can call them; the two constants are the values stored in countdownSeconds.
     */
    companion object {
        /**
         * Inside the companion, javaClass is the companion object's own class, so the tag is that
         * class's simple name and is shared by every subclass.
         */
        val TAG: String = javaClass.simpleName

        /**
         * Stores a mode value (MODE_REGISTER or MODE_FAST_REGISTER) in countdownSeconds;
         * observeBindingState calls it and then applyModeVisibility, so the layout switch reads
         * the value just written.
         */
        private fun setCountdownSeconds(fragment: BaseRegisterFragment, mode: Int) {
            fragment.countdownSeconds = mode
        }

        private fun applyModeVisibility(fragment: BaseRegisterFragment) = fragment.updateModeVisibility()

        /**
         * Of these arguments only banner's context and images[position] are read; images is the
         * filtered list captured when bindBanner ran, so the position indexes that same list.
         */
        private fun onBannerItemClick(
            banner: XBanner,
            images: List<*>,
            clickedBanner: XBanner,
            model: Any,
            view: View,
            position: Int
        ) {
            UrlOpener.openImage(banner.context, images[position] as ConfigOutput.ImageData)
        }

        // Converts dp to whole pixels; values between 0 and 1 px count as 1 px.
        private fun dpToPx(dp: Float): Int {
            // For example, at a density of 2.75, 88 dp gives 242 px; at density 2, 0.2 dp gives
            // 0.4 px, which the next line raises to 1 px.
            val px = ScreenUtils.getDensity() * dp
            return (if (px > 0f && px < 1f) 1f else px).roundToInt()
        }

        /**
         * Collapses the header bar once the page scrolls 88 dp or more and expands it again when
         * it scrolls back above that line; expanded remembers the last state, so collapse or
         * expand runs once per crossing rather than on every scroll event. At density 3 the
         * threshold is 264 px.
         */
        private fun onScrollChanged(
            expanded: Ref.BooleanRef,
            binding: FragmentRegisterBinding,
            view: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            if (scrollY >= dpToPx(88f) && expanded.element) {
                binding.headerBar.collapse()
                expanded.element = false
            } else if (scrollY < dpToPx(88f) && !expanded.element) {
                binding.headerBar.expand()
                expanded.element = true
            }
        }

        /**
         * Enables the quick form's send-code button only while the phone field reports no error
         * from checkError; nothing happens if that field has no end button.
         */
        private fun onQuickPhoneChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) {
            if (binding.editQuickPhoneCode.hasEndButton()) {
                binding.editQuickPhoneCode.setEndButtonEnable(!view.checkError())
            }
        }

        private fun getMailContent(binding: FragmentRegisterBinding): String {
            return binding.editRegisterMail.getContent()
        }

        /**
         * Same rule for the full form: the phone-code field's send button is enabled only while
         * the phone field passes checkError.
         */
        private fun onPhoneChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) {
            if (binding.editRegisterPhoneCode.hasEndButton()) {
                binding.editRegisterPhoneCode.setEndButtonEnable(!view.checkError())
            }
        }

        private const val MODE_REGISTER = 0

        private const val MODE_FAST_REGISTER = 1
    }

    /**
     * The mode is the fixed INFLATE value, so the when always inflates the layout with no parent
     * and no attach; the bind branch is not reached.
     */
    override val binding: FragmentRegisterBinding by ViewBindingMode.INFLATE.let { mode ->
        ViewBindingProperty {
            when (mode) {
                ViewBindingMode.INFLATE -> FragmentRegisterBinding.inflate(layoutInflater, null, false)
                else -> FragmentRegisterBinding.bind(requireView())
            }
        }
    }
    /**
     * Injected through Koin; bindFundPasswordInputs hands it the four fund-password boxes and a
     * done callback.
     */
    private val loginPresenter: BaseLoginPresenter by inject()
    /**
     * Fields of the full form, appended by each bind function; validateInputs checks them all.
     * These lists are only appended to, so each bind call adds another entry.
     */
    private var inputFields: MutableList<View> = ArrayList()
    /**
     * Fields of the fast form, checked by validateInputs in MODE_FAST_REGISTER.
     */
    private var fastInputFields: MutableList<View> = ArrayList()
    /**
     * One listener shared by most form fields; it tells fields apart by view id where the action
     * differs.
     */
    private val editListener: CustomEditText.Listener = object : CustomEditText.Listener {
        override fun onEndButtonClick(editView: CustomEditText) {
            // Only the two OTP fields act on an end-button click; a click on any other field's end
            // button does nothing here.
            when (editView.id) {

                binding.editRegisterPhoneOtp.id -> sendRegisterOtp()
                binding.editFastRegisterPhoneOtp.id -> {
                    AppLog.logger.withTag(TAG).info("onEndButtonClick: binding.editFastRegisterPhoneOtp click")
                    sendFastRegisterOtp()
                }
            }
        }

        // The captcha error row appears only when there is a message and the verification block is
        // visible; the text is set either way, so an empty message leaves the row hidden with
        // empty text.
        override fun onErrorMessage(errorMessage: String) {
            binding.llVerifyCodeError.visibility =
                if (errorMessage.isNotEmpty() && binding.blockVerification.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            binding.tvVerifyCodeError.text = errorMessage
        }

        override fun onHideKeyboard(edittext: EditText) {
            FeatureHidingUtils.hideKeyboard(requireActivity(), edittext)
        }

        // When the account field finishes input with non-blank content, that content is passed to
        // loginViewModel.updateIdentity; blank content and other fields are ignored.
        override fun onInputFinished(editView: CustomEditText) {
            if (editView.id == binding.editAccount.id) {
                if ( binding.editAccount.content.isNotBlank()) {
                    loginViewModel.updateIdentity(binding.editAccount.content)
                }
            }
        }

        // Any focus change in a field dismisses whatever verifyViewModel is showing.
        override fun onFocusChanged(hasFocus: Boolean) {
            verifyViewModel.dismiss()
        }
    }
    /**
     * The JVM setter is renamed because the explicit setActivityLauncher function below would
     * otherwise have the same JVM signature as the property's generated setter.
     */
    @set:JvmName("assignActivityLauncher")
    protected lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Read once when the fragment is constructed; the invite fields, the banner filter and the
     * quick register result all use this snapshot.
     */
    private val agentInfo: AgentInfo = AppConfigManager.getAgentInfo()
    private var captchaKey: String? = null
    /**
     * Despite its name, this holds the page mode: 0 for the full register form, 1 for the fast
     * form.
     */
    private var countdownSeconds = 0
    var isBusy = false
    /**
     * The captcha identity from the last image response; it goes into every new captcha request
     * and into RegisterInput.validCodeIdentity.
     */
    private var lastIdentity: String? = null

    /**
     * Account field: at most 16 characters, the account-creation rules, and the shared listener,
     * whose onInputFinished reports the account to loginViewModel.
     */
    fun bindAccountInput(binding: FragmentRegisterBinding): Unit = with(binding.editAccount) {
        setTitle(getString(R.string.account))
        setInputMaxLength(16)
        addAccountCreationRules(
            editText = this,
            context = context,
            requirementText = { getString("24".toInt()) },
        )
        setMListener(editListener)
        inputFields.add(binding.editAccount)
    }

    fun bindRegisterQq(binding: FragmentRegisterBinding): Unit = with(binding.editRegisterQq) {
        setTitle(getString(R.string.enter_qqZh))
        addNotEmptyRuleWithDefaults(this, context)
        setMListener(editListener)
        inputFields.add(binding.editRegisterQq)
    }

    /**
     * The name field's length limit comes from InputLimitConfig, which submitRegister also uses to
     * cut the name before sending.
     */
    fun bindRealName(binding: FragmentRegisterBinding): Unit =
        with(binding.editRealName) {
            useNameInputMode()
            setTitle(getString(R.string.name))
            setInputMaxLength(InputLimitConfig.instance.getMaxLength())
            addRegionalContactRules(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRealName)
        }

    /**
     * The e-mail rule reads the current address through getPhoneText each time it runs, not a copy
     * taken at bind time.
     */
    fun bindRegisterMail(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterMail) {
            setTitle(getString(R.string.email_address2))
            addEmailMatchRules(
                editText = this,
                context = context,
                countZText = { getPhoneText(binding) },
            )
            setMListener(editListener)
            inputFields.add(binding.editRegisterMail)
        }

    /**
     * Confirmation field, up to 20 characters; its mismatch rule compares against editPw's current
     * content via getIdentityText.
     */
    fun bindPwCheck(binding: FragmentRegisterBinding): Unit =
        with(binding.editPwCheck) {
            setTitle(getString(R.string.confirmation_password))
            setInputMaxLength(20)
            addPasswordMismatchRules(this, context, passwordProvider = { getIdentityText() })
            setMListener(editListener)
            inputFields.add(binding.editPwCheck)
        }

    /**
     * Password field, up to 20 characters; its mixed rules get editAccount's content via
     * getPasswordText.
     */
    fun bindPassword(binding: FragmentRegisterBinding): Unit =
        with(binding.editPw) {
            setTitle(getString(R.string.paw_rule))
            setInputMaxLength(20)
            addMixedAccountRules(this, context, passwordProvider = { getPasswordText() })
            setMListener(editListener)
            inputFields.add(binding.editPw)
        }

    /**
     * Numeric phone input; on each text change onCodeChanged re-checks the phone and turns the
     * phone-code send button on or off.
     */
    fun bindRegisterPhone(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterPhone) {
            setTitle(getString(R.string.phone_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onCodeChanged(binding, this, it) }
            setMListener(editListener)
            inputFields.add(binding.editRegisterPhone)
        }

    /**
     * Shown only when the agent has neither a super user ID nor an invite code and invites are
     * enabled; the code is optional unless enableInviteCode is exactly "1".
     */
    fun bindInvite(binding: FragmentRegisterBinding): Unit =
        with(binding.editInvite) {
            setVisibility(if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty() && AppConfigManager.enableInvite()) View.VISIBLE else View.GONE)
            setTitle(getString(R.string.invite_code))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            if (AppConfigManager.appConfig.enableInviteCode != "1") {
                markOptional()
            }
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editInvite)
        }

    /**
     * Builds the banner from the configured images that match this agent, then links header
     * collapse to scrolling. An image passes when each of its lists (inviteCodes and superIds) is
     * either unrestricted or contains the agent's invite code or super user ID; only imageType 10
     * with imageStatus 1 remain, ordered by ImageSortComparator.
     */
    fun bindBanner(binding: FragmentRegisterBinding) {
        binding.cvBanner.radius = 8f * TypefaceUtils.getScale()
        val banner = binding.banner
        var inviteCode = agentInfo.inviteCode
        val superUserID = agentInfo.superUserID
        val imageList = AppConfigManager.appConfig.imageList
        val imageListNew: List<ConfigOutput.ImageData>
        if (imageList != null) {
            imageListNew = imageList.filter {
                // A list counts as unrestricted when it is null or exactly an empty string,
                // because splitting "" gives one empty element; ";" splits into two empty elements
                // and so counts as restricted.
                val isEmpty1 = it.inviteCodes.let { codes ->
                    if (codes == null) {
                        return@let true
                    }
                    val inviteList = codes.split(";")
                    if (inviteList.size == 1 && inviteList[0].isEmpty()) {
                        return@let true
                    } else {
                        return@let false
                    }
                }

                // Matches either agent value against the semicolon-separated list; an empty agent
                // value is skipped. For example, inviteCodes "A;B" with agent invite code "B"
                // matches, while with both agent values empty it cannot match.
                val isInviteVip = (inviteCode.isNotEmpty() && it.inviteCodes?.split(";")
                    ?.contains(inviteCode) ?: false) || (superUserID.isNotEmpty() && it.inviteCodes?.split(
                    ";"
                )
                    ?.contains(superUserID) ?: false)

                val isEmpty2 = it.superIds.let { ids ->
                    if (ids == null) {
                        return@let true
                    }
                    val inviteList = ids.split(";")
                    if (inviteList.size == 1 && inviteList[0].isEmpty()) {
                        return@let true
                    } else {
                        return@let false
                    }
                }

                val isVip = (inviteCode.isNotEmpty() && it.superIds?.split(";")
                    ?.contains(inviteCode) ?: false) || (superUserID.isNotEmpty() && it.superIds?.split(
                    ";"
                )?.contains(superUserID) ?: false)

                (isEmpty1 || isInviteVip) && (isEmpty2 || isVip)
            }.filter {
                it.imageType == 10 && it.imageStatus == 1
            }.sortedWith(ImageSortComparator())
        } else {
            imageListNew = emptyList<ConfigOutput.ImageData>()
        }
        // The click handler captures imageListNew, so clicks index the same filtered, sorted list
        // the banner shows.
        banner.setOnItemClickListener { xBanner, any, view, position ->
            onBannerItemClick(
                banner,
                imageListNew,
                xBanner,
                any,
                view,
                position
            )
        }
        // Banner images use a placeholder while loading, an error image on failure, full disk
        // caching and no transformation.
        val setImage = BannerAdapter(
            RequestOptions().placeholder(R.drawable.bg_default_banner).error(R.drawable.bg_banner_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform()
        )
        // 如果列表为空，隐藏banner
        if (imageListNew.isEmpty() && !AppConfigManager.isFeaturesHiding) {
            // With feature hiding on, this branch is skipped even for an empty list, so the card
            // stays visible and the banner receives no images.
            binding.cvBanner.isVisible = false
        } else {
            banner.setBannerData(
                imageListNew, setImage
            )
            // Autoplay is enabled only when there are at least two images to cycle.
            banner.setAutoPlayAble(imageListNew.size > 1)
        }
        // The spacer follows the card, so a hidden banner leaves no gap.
        binding.space.isVisible = binding.cvBanner.isVisible
        // The expanded state starts as the banner's visibility. With the banner hidden it starts
        // false, so the first scroll event above 88 dp calls expand.
        var hasBanner = Ref.BooleanRef().apply { element = binding.cvBanner.isVisible }
        binding.root.setOnScrollChangeListener(View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(
                hasBanner,
                binding,
                view,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        })
    }

    /**
     * On each text change in the fast phone field, onNameChanged enables the OTP button only while
     * the phone passes its check.
     */
    fun bindFastRegisterPhone(binding: FragmentRegisterBinding): Unit =
        with(binding.editFastRegisterPhone) {
            setTitle(getString(R.string.phone_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onNameChanged(binding, this, it) }
            setMListener(editListener)
            fastInputFields.add(binding.editFastRegisterPhone)
        }

    /**
     * Up to 10 characters; the send button starts disabled and is enabled by the phone field's
     * watcher once the phone passes its check.
     */
    fun bindRegisterPhoneCode(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterPhoneCode) {
            showEndButton()
            setTitle(getString(R.string.message_code))
            setInputMaxLength(10)
            setEndButtonText(getString(R.string.send))
            setEndButtonEnable(false)
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRegisterPhoneCode)
        }

    /**
     * Optional Telegram field of up to 32 characters.
     */
    fun bindRegisterTelegram(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterTelegram) {
            setTitle(getString(R.string.telegram_account2))
            setInputMaxLength(32)
            markOptional()
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRegisterTelegram)
        }

    fun bindRegisterFacebook(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterFacebook) {
            setTitle(getString(R.string.facebook_account))
            markOptional()
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRegisterFacebook)
        }

    /**
     * TYPE_NULL stops typed input, so the value comes only from the date picker opened on click;
     * this field gets no shared listener and no rule here.
     */
    fun bindBirthday(binding: FragmentRegisterBinding): Unit =
        with(binding.editBirthday) {
            setInputType(InputType.TYPE_NULL)
            setTitle(getString(R.string.date_of_birth))
            setErrorUseHint("*" + getString(R.string.birthday_hint))
            setContentClick { onDateClick(it) }
            inputFields.add(binding.editBirthday)
        }

    /**
     * Four-digit OTP with an exact-length rule; its get-OTP button stays disabled until the fast
     * phone field passes its check, and a click opens the OTP dialog.
     */
    fun bindFastRegisterPhoneOtp(binding: FragmentRegisterBinding): Unit =
        with(binding.editFastRegisterPhoneOtp) {
            showEndButton()
            setTitle(getString(R.string.otp))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setInputMaxLength(4)
            setEndButtonText(getString(R.string.get_otp))
            setEndButtonEnable(false)
            addExactLengthRule(this, context)
            setMListener(editListener)
            fastInputFields.add(binding.editFastRegisterPhoneOtp)
        }

    /**
     * Fast-form invite code, with the same visibility and optional rules as bindInvite.
     */
    fun bindFastInvite(binding: FragmentRegisterBinding): Unit =
        with(binding.editFastInvite) {
            setTitle(getString(R.string.invite_code))
            setVisibility(if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty() && AppConfigManager.enableInvite()) View.VISIBLE else View.GONE)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            if (AppConfigManager.appConfig.enableInviteCode != "1") {
                markOptional()
            }
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            fastInputFields.add(binding.editFastInvite)
        }

    /**
     * Every button handler records the click with ClickTracker before acting.
     */
    fun bindActionButtons(binding: FragmentRegisterBinding) {
        binding.sendCodeButton.setOnClickListener { onSendCodeClick(it) }
        binding.verifyButton.setOnClickListener { onVerifyClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.ivVerifyCode.setOnClickListener { onValidCodeImageClick(it) }
        binding.ivRefreshVerificationCode.setOnClickListener { onValidCodeClick(it) }
    }

    /**
     * When the presenter reports the fund-password boxes done, withdrawalPwdInput is validated so
     * its error state shows at once.
     */
    fun bindFundPasswordInputs(binding: FragmentRegisterBinding) {
        loginPresenter.setOnInputDone { onFundPwdInputDone() }
        loginPresenter.registerInputs(
            listOf<EditText>(binding.fundPwdInput1, binding.fundPwdInput2, binding.fundPwdInput3, binding.fundPwdInput),
            listOf(binding.fundPwdLayout)
        )
    }

    /**
     * Called after a successful registration when phone validation is enabled, instead of closing
     * the page.
     */
    abstract fun submitRegistration2()

    /**
     * Builds the full-form RegisterInput and sends it through loginViewModel.register; the outcome
     * arrives in the flow observed by registerAccount. Most optional fields are sent only while
     * visible, and several only when also non-empty.
     */
    private fun submitRegister(ticket: String) {
        mainViewModel.setLoading(true)
        val binding = this.binding
        val formInput = RegisterInput()
        formInput.userName = binding.editRegisterAccount.content.trim()
        // The password is sent as its MD5 hash; the fund password below is hashed the same way.
        formInput.password = HashUtils.md5(binding.editRegisterPassword.content.trim())
        formInput.loginSrc = 2
        //設備碼
        formInput.deviceSn = JPushInterface.getRegistrationID(requireActivity().applicationContext)
        // An empty ticket comes from the default argument of submit; only a ticket from a verified
        // captcha is set.
        if (ticket.isNotEmpty())
            formInput.ticket = ticket
        if (binding.editRealName.isVisible)
            formInput.fullName = InputLimitConfig.limitLength(binding.editRealName.content.trim())
        if (binding.editBirthday.isVisible) {
            // Birthday formatting depends on region: "ph" uses formatPhDate, every other region
            // formatDate.
            formInput.birthDay = if (AppContextHolder.getRegion() == "ph") {
                TimeUtil.formatPhDate(binding.editBirthday.content.trim())
            } else TimeUtil.formatDate(binding.editBirthday.content.trim())
        }
        // The fund password is sent only when its block is visible and the four boxes are not
        // invalid.
        if (binding.llBlockWithdrawalPwd.isVisible && !withdrawalPwdInput.isInvalid()) formInput.fundPwd = HashUtils.md5(withdrawalPwdInput.getPassword())
        if (binding.editRegisterQq.isVisible && binding.editRegisterQq.content.isNotEmpty()) formInput.QQ = binding.editRegisterQq.content.trim()
        if (binding.editRegisterMail.isVisible) formInput.email = binding.editRegisterMail.content.trim()
        if (binding.editRegisterPhone.isVisible) formInput.phone = binding.editRegisterPhone.content.trim()
        if (binding.editRegisterWechat.isVisible && binding.editRegisterWechat.content.isNotEmpty()) formInput.wechat = binding.editRegisterWechat.content.trim()
        if (binding.editRegisterZalo.isVisible && binding.editRegisterZalo.content.isNotEmpty()) formInput.zalo = binding.editRegisterZalo.content.trim()
        if (binding.editRegisterFacebook.isVisible && binding.editRegisterFacebook.content.isNotEmpty()) formInput.facebook = binding.editRegisterFacebook.content.trim()
        if (binding.editRegisterWhatsapp.isVisible && binding.editRegisterWhatsapp.content.isNotEmpty()) formInput.whatsapp = binding.editRegisterWhatsapp.content.trim()
        if (binding.editRegisterTelegram.isVisible && binding.editRegisterTelegram.content.isNotEmpty()) formInput.telegram = binding.editRegisterTelegram.content.trim()
        // The invite code is passed on whether or not its field is visible.
        formInput.setInviteCodeParameter(binding.editRegisterInviteCode.content.trim())
        // The captcha answer is sent with lastIdentity, the identity of the image it was read
        // from.
        if (binding.blockVerification.isVisible) {
            formInput.validCodeIdentity = lastIdentity
            formInput.validCode = binding.editRegisterValidCode.content.trim()//注册验证码
        }
        if (binding.editRegisterPhoneCode.isVisible) {
            formInput.securityCode = binding.editRegisterPhoneCode.content.trim()//手机验证码
        }
        loginViewModel.register(formInput, "A0014")
    }

    /**
     * Attaches the enter-key action to a single field, the first one enabled in this order. For
     * example, with enableRegValidCode off and enableTelegram "1", Telegram gets the action; with
     * every flag off, editPwCheck does.
     */
    fun bindEnterKeyAction(binding: FragmentRegisterBinding) {
        // The last enabled field of the form receives the enter key action
        val last = when {
            AppConfigManager.appConfig.enableRegValidCode == "1" -> binding.editRegValidCode
            AppConfigManager.appConfig.enableTelegram == "1" -> binding.editRegisterTelegram
            AppConfigManager.appConfig.enableWhatsApp == "1" -> binding.editWhatsApp
            AppConfigManager.appConfig.enableFacebook == "1" -> binding.editRegisterFacebook
            AppConfigManager.appConfig.enableZalo == "1" -> binding.editZalo
            AppConfigManager.appConfig.enableQQ == "1" -> binding.editRegisterQq
            AppConfigManager.appConfig.enableWechat == "1" -> binding.editWechat
            AppConfigManager.appConfig.enableEmail == "1" -> binding.editRegisterMail
            AppConfigManager.appConfig.enableSmsValidCode == "1" -> binding.editRegisterPhoneCode
            AppConfigManager.appConfig.enablePhone == "1" -> binding.editRegisterPhone
            AppConfigManager.appConfig.enableFundPwd == "1" -> binding.fundPwdInput
            AppConfigManager.appConfig.dateOfBirth == "1" -> binding.editBirthday
            AppConfigManager.appConfig.enableFullName == "1" -> binding.editRealName
            else -> binding.editPwCheck
        }
        // A CustomEditText takes an enter-key event that confirms the form; a plain EditText such
        // as fundPwdInput gets a key listener that submits on Enter key-up.
        if (last is CustomEditText) {
            last.setEnterKeyEvent {
                onConfirmClick()
            }
        } else if (last is EditText) {
            last.setOnKeyListener { v, keyCode, event ->
                onEnterKey(
                    v,
                    keyCode,
                    event
                )
            }
        }
    }

    /**
     * Set from the binding-account activity's result; when true, startQuickRegister refreshes the
     * flow instead of showing the quick register form again.
     */
    private var bindingSuccess = false

    private var mIsNowCallingOut = false

    private var mTimerCountLeft = 0

    /**
     * Scoped to this fragment, whereas mainViewModel below belongs to the activity, so loading and
     * error display are shared with the host.
     */
    private val loginViewModel: LoginViewModel by ViewBindingProperty {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    // The factory is taken when the fragment is created, the view model itself on first access.
    private val userViewModel: UserViewModel by AppContainer.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory)[UserViewModel::class.java] }
    }

    /**
     * Built from the AppContainer factory like userViewModel; it carries captcha verification
     * results to observeCaptchaResult.
     */
    private val captchaViewModel: CaptchaViewModel by AppContainer.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(requireActivity(), factory)[CaptchaViewModel::class.java] }
    }

    private var currentCaptchaIdentity = ""

    private val registerPresenter by lazy { createResourceLoader() }

    // ----- 業務邏輯 ----------------------------------------------------------
    private fun fetchCaptchaImage() {
        loginViewModel.validCodeFlow().collectWithLifecycle(this) { result ->
            fun onCaptchaError(output: ErrorOutput) {
                AppLog.logger.withTag(TAG).debug("獲取 驗證碼圖示 失敗'!!! $output")
                ToastUtils.showCenteredLongToast(
                    requireContext(),
                    getString(StringRes.captcha_load_failed)
                )
                with(binding) {
                    ivVerifyCode.setImageBitmap(null)
                    ivVerifyCode.visibility = View.VISIBLE
                }
            }

            when (result) {
                RepoApiResult.Loading -> binding.ivVerifyCode.visibility = View.INVISIBLE
                is RepoApiResult.Success -> {
                    try {
                        // A null body, success not true, or an exception from the cast or decoding
                        // all go to onCaptchaError, with the server or exception message where
                        // there is one.
                        val output = result.data as ValidCodeOutput?
                        if (output == null) {
                            onCaptchaError(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.success == true) {
                            AppLog.logger.withTag(TAG).debug("獲取 驗證碼圖示 成功'!!!")
                            // A missing identity is stored as an empty string, which the next
                            // captcha request then carries.
                            lastIdentity = output.t?.identity ?: ""
                            val image = Base64ImageDecoder.decodeBase64Bitmap(output.t?.img)
                            with(binding) {
                                ivVerifyCode.setImageBitmap(image)
                                ivVerifyCode.visibility = View.VISIBLE
                            }
                        } else {
                            onCaptchaError(ErrorOutput(output.msg))
                            return@collectWithLifecycle
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onCaptchaError(ErrorOutput(e.message))
                        return@collectWithLifecycle
                    }
                }

                is RepoApiResult.Error -> onCaptchaError(result.error)
            }
        }
    }

    /**
     * Observes guest login results, marking loading while one is pending; success stores login
     * data and token and refreshes verifyViewModel, and failure clears loading and shows an error.
     */
    private fun performGuestLogin() {
        fun onGuestLoginFailed(output: ErrorOutput) {
            AppLog.logger.withTag(TAG).warn("遊客登入失敗!!!")
            // An empty or null message is replaced with the generic guest-login failure text, so
            // an exception (which passes "") still shows that text.
            if (output.msg.isNullOrEmpty()) {
                output.msg = getString(StringRes.guest_login_failed)
            }

            mainViewModel.setLoading(false)
            mainViewModel.showError(output.msg ?: "")
        }

        // Subscribes only; nothing here starts a guest login.
        loginViewModel.guestLoginFlow().collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.setLoading(false)
                        val output = result.data as LoginOutput?
                        if (output == null) {
                            onGuestLoginFailed(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.isSuccess) {
                            AppLog.logger.withTag(TAG).debug("遊客登入成功!!!")
                            UserDataManager.setLoginData(output.t)
                            LoginManager.saveToken(output.t?.token ?: "")
                            verifyViewModel.refresh()
                        } else {
                            onGuestLoginFailed(ErrorOutput(output.message))
                            return@collectWithLifecycle
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        onGuestLoginFailed(ErrorOutput(""))
                    }
                }

                is RepoApiResult.Error -> onGuestLoginFailed(result.error)
            }
        }
    }

    /**
     * Observes full registration results. Success stores the login data and token, then runs
     * onRegisterSucceeded and shows a toast; any failure clears loading and shows the message.
     */
    private fun registerAccount() {
        fun onRegisterFailed(output: ErrorOutput) {
            AppLog.logger.withTag(TAG).warn("==> 註冊帳號 失敗!!! ")
            mainViewModel.setLoading(false)
            mainViewModel.showError(output.msg ?: "")
            // With the register captcha enabled, a failed attempt fetches a new image, sending
            // lastIdentity, and empties the typed code for the next try.
            if (AppConfigManager.getAppConfig().enableRegValidCode == "1") {

                loginViewModel.requestValidCode(
                    ValidCodeInput().setLastIdentity(lastIdentity)
                )
                binding.editVerifyCode.setContent("")
            }
        }

        loginViewModel.registerFlow().collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    try {
                        mainViewModel.setLoading(false)
                        val output = result.data as LoginOutput?
                        if (output == null) {
                            onRegisterFailed(ErrorOutput())
                            return@collectWithLifecycle
                        }

                        if (output.isSuccess) {
                            AppLog.logger.withTag(TAG).info("==> 註冊帳號 成功!!! 直接登入")
                            UserDataManager.setLoginData(output.t)
                            LoginManager.saveToken(output.t?.token)

                            onRegisterSucceeded()
                            ToastUtils.showCenteredLongToast(
                                requireContext(),
                                getString(StringRes.register_success)
                            )
                        } else {
                            onRegisterFailed(output.errorOutput)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onRegisterFailed(ErrorOutput().apply { msg = e.message })
                    }
                }

                is RepoApiResult.Error -> onRegisterFailed(result.error)
                else -> Unit
            }
        }
    }

    var initialized = false

    private var currentStep = 0

    /**
     * Scoped to this fragment; observeSendSmsResult reads its SMS result and sendPhoneCode sends
     * through it.
     */
    private val registerViewModel: RegisterViewModel by ViewModelDelegate { ViewModelProvider(this)[RegisterViewModel::class.java] }

    private val agentViewModel: AgentViewModel by ViewModelDelegate { ViewModelProvider(requireActivity())[AgentViewModel::class.java] }

    private var validCode: String? = null

    var imageList: List<*>? = null

    // The fund password's four boxes (as MoneyPasswordFragment styles them) and the error text beside them
    private val fieldGroup by lazy {
        FormFieldGroup().apply {
            bindInputs(
                listOf(binding.etMoneyPw1, binding.etMoneyPw2, binding.etMoneyPw3, binding.etMoneyPw4),
                listOf(binding.tvError)
            )
        }
    }

    private val stateCallback = StateCallback()

    /**
     * Observes SMS-code sending; Loading sets loading, success with success true shows a
     * confirmation toast, and null data, a false flag, an exception or an error clears loading and
     * shows the message.
     */
    private fun observeSendSmsResult() {
        registerViewModel.sendSmsResult.launchAndCollect(this) { result ->
            fun onSendFailed(error: ErrorOutput) {
                AppLog.tag(TAG).error("==> \u7372\u53d6\u624b\u6a5f\u9a57\u8b49\u78bc \u5931\u6557!!! ")
                mainViewModel.setLoading(false)
                mainViewModel.showErrorMessage(error.msg ?: "")
            }

            if (result is RepoApiResult.Loading) {
                mainViewModel.setLoading(true)
            } else if (result is RepoApiResult.Success) {
                try {
                    mainViewModel.setLoading(false)
                    val data = result.data
                    if (data == null) {
                        onSendFailed(ErrorOutput())
                        return@launchAndCollect
                    }
                    if (data.success == true) {
                        AppLog.tag(TAG).debug("==> \u7372\u53d6\u624b\u6a5f\u9a57\u8b49\u78bc \u6210\u529f!!!")
                        ToastUtils.showIconToastWithLayout(
                            requireContext(),
                            getString(R.string.sms_code_sent),
                            R.drawable.ic_toast_success,
                            R.layout.toast_icon
                        )
                    } else {
                        onSendFailed(data.errorOutput)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onSendFailed(ErrorOutput(e.message))
                }
            } else if (result is RepoApiResult.Error) {
                onSendFailed(result.error)
            }
        }
    }

    /**
     * The dialog is set up with the configured captcha app ID and the app language; on success its
     * randstr and ticket go to verifyCaptcha, and cancelling does nothing.
     */
    private fun showCaptchaDialog() {
        val dialog = CaptchaDialog(AppConfigManager.appConfig.captchaAppId, AppConfigManager.xLang)
        dialog.setListener(object : CaptchaDialog.Listener {
            override fun onCancel() {}

            override fun onSuccess(result: CaptchaEntity) {
                verifyCaptcha(result.randstr, result.ticket)
            }
        })
        dialog.show(parentFragmentManager, "CaptchaDialog")
    }

    /**
     * Runs checkError on the fields of both forms and validates the fund-password group,
     * refreshing every field's error display at once.
     */
    private fun validateAllFields() {
        val binding = this.binding
        binding.editAccount.checkError()
        binding.editPassword.checkError()
        binding.editConfirmPassword.checkError()
        binding.editFundPassword.checkError()
        binding.editRealName.checkError()
        binding.editBirthday.checkError()
        fieldGroup.validate()
        binding.editInviteCode.checkError()
        binding.editRegisterPhoneCode.checkError()
        binding.editRegisterPhone.checkError()
        binding.editRegisterQq.checkError()
        binding.editRegisterMail.checkError()
        binding.editRegisterWechat.checkError()
        binding.editRegisterZalo.checkError()
        binding.editRegisterFacebook.checkError()
        binding.editRegisterWhatsapp.checkError()
        binding.editRegisterTelegram.checkError()
        binding.editQuickAccount.checkError()
        binding.editQuickPhone.checkError()
        binding.editQuickPhoneCode.checkError()
    }

    /**
     * The trimmed phone must pass InputLimitConfig.validateInput first; on failure a tips dialog
     * shows the message if the activity is a BaseActivity2, and no code is requested either way.
     */
    private fun sendPhoneCode() {
        val content = binding.editRegisterPhone.getContent()
        val errorMsg = InputLimitConfig.validateInput(content.trim(), R.string.phone_number)
        if (errorMsg != null) {
            (activity as? BaseActivity2)?.showMessageDialog(getString(R.string.tips), errorMsg, null)
            return
        }
        registerViewModel.sendSmsCode(content)
    }

    private fun onSubmitClick() {
        submitRegistration()
    }

    /**
     * Submits only on the Enter key's up event and returns false, so the key is not consumed and
     * default handling still runs.
     */
    private fun onEnterKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitRegistration()
        }
        return false
    }

    /**
     * Shows or hides each register field according to the app config flags.
     */
    private fun bindFieldVisibility() {
        val binding = this.binding
        setVisibilityByFlag(binding.editRealName, AppConfigManager.appConfig.enableFullName)
        setVisibilityByFlag(binding.editBirthday, AppConfigManager.appConfig.dateOfBirth)
        setVisibilityByFlag(binding.llBlockWithdrawalPwd, AppConfigManager.appConfig.enableFundPwd)
        setVisibilityByFlag(binding.blockVerification, AppConfigManager.appConfig.enableRegValidCode)
        setVisibilityByFlag(binding.editRegisterPhone, AppConfigManager.appConfig.enablePhone)
        setVisibilityByFlag(binding.editRegisterQq, AppConfigManager.appConfig.enableQQ)
        setVisibilityByFlag(binding.editRegisterMail, AppConfigManager.appConfig.enableEmail)
        setVisibilityByFlag(binding.editRegisterWechat, AppConfigManager.appConfig.enableWechat)
        setVisibilityByFlag(binding.editRegisterZalo, AppConfigManager.appConfig.enableZalo)
        setVisibilityByFlag(binding.editRegisterFacebook, AppConfigManager.appConfig.enableFacebook)
        setVisibilityByFlag(binding.editRegisterWhatsapp, AppConfigManager.appConfig.enableWhatsApp)
        setVisibilityByFlag(binding.editRegisterTelegram, AppConfigManager.appConfig.enableTelegram)
        setVisibilityByFlag(binding.editRegisterPhoneCode, AppConfigManager.appConfig.enableSmsValidCode)
    }

    private fun onBirthdayClick(view: View) {
        ClickTracker.record(view)
        showDatePicker()
    }

    /**
     * The picker is shown through childFragmentManager; a chosen date fills the birthday field and
     * cancelling clears it.
     */
    private fun showDatePicker() {
        val datePicker = DatePickerDialogFragment()
        datePicker.setOnDateSetListener { picker, year, month, dayOfMonth ->
            onDateSelected(datePicker, picker, year, month, dayOfMonth)
        }
        datePicker.setOnCancelListener { onDatePickerCancel() }
        datePicker.show(childFragmentManager, "DatePickerDialogFragment")
    }

    private fun onDateSelected(
        dialog: DatePickerDialogFragment,
        picker: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The update runs in the dialog's lifecycleScope on the main thread, so it is dropped if
        // the dialog is destroyed first; DispatcherHolder.errorHandler() receives any exception it
        // throws.
        dialog.lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.errorHandler()) {
            // Formats the picked date as YYYY-MM-DD.
            val monthText = (month + 1).toString().padStart(2, '0')
            val dayText = dayOfMonth.toString().padStart(2, '0')
            binding.editBirthday.setContent("$year-$monthText-$dayText")
            binding.editBirthday.setMotionLayoutTransition(true)
        }
    }

    /**
     * Both the refresh icon and the image itself request a new captcha, sending the previous
     * identity.
     */
    private fun onValidCodeClick(view: View) {
        ClickTracker.record(view)
        loginViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    /**
     * Cancelling empties the birthday and turns its motion transition off, the reverse of
     * onDateSelected.
     */
    private fun onDatePickerCancel() {
        val editBirthday = binding.editBirthday
        editBirthday.setContent("")
        editBirthday.setMotionLayoutTransition(false)
    }

    private fun onValidCodeImageClick(view: View) {
        ClickTracker.record(view)
        loginViewModel.requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    /**
     * The dialog class comes from AppClassRegistry and is built through its no-argument
     * constructor; it must be both a DialogFragment and a BaseOtpVerifyDialog, or the casts throw.
     * It gets the trimmed quick-form phone as the "phone" argument.
     */
    private fun showOtpVerifyDialog() {
        val fragment: Fragment =
            AppClassRegistry.getOtpVerifyDialogClass().getConstructor().newInstance() as DialogFragment
        val bundle = BundleUtils.create()
        bundle.putString("phone", binding.editQuickPhone.getContent().trim())
        fragment.arguments = bundle
        val dialog = fragment as BaseOtpVerifyDialog
        dialog.setCallback(OtpVerifyCallback(dialog, this))
        dialog.show(parentFragmentManager, null)
    }

    private fun onServiceClick(view: View) {
        ClickTracker.record(view)
        val activity = requireActivity()
        // If the activity is not a FragmentActivity, null is passed on.
        ServiceLauncher.open(activity as? FragmentActivity)
    }

    private fun stopVerifyTimer() {
        verifyViewModel.stopTimer()
    }

    private fun getConfirmPasswordContent(): String {
        return binding.editConfirmPassword.getContent()
    }

    private fun getPasswordContent(): String {
        return binding.editPassword.getContent()
    }

    /**
     * When the keyboard appears, waits 300 ms and scrolls so the promo-policy checkbox sits just
     * under the header; with the checkbox top at 900 px and a 200 px header it scrolls to y 700.
     * Any exception from the scroll is ignored.
     */
    private fun onKeyboardStateChanged(binding: FragmentRegisterBinding, visible: Boolean, height: Int) {
        if (visible) {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(300)
                try {
                    binding.sv.smoothScrollTo(
                        0, binding.cbAgreePromoPolicy.top - binding.headContainer.height
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Shared with the activity; observeStepChange and setupOnReset listen to its cancel and reset
     * flows, and startQuickRegister calls refresh.
     */
    val promotionFlowViewModel: PromotionFlowViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[PromotionFlowViewModel::class.java]
    }

    /**
     * The account name last confirmed by the account check, or an empty string after a failed
     * check.
     */
    private var checkedAccount: String? = null

    /**
     * A missing captcha app ID is sent as an empty string; the platform code comes from
     * AppContextHolder.
     */
    private fun verifyCaptcha(randstr: String, ticket: String) {
        captchaViewModel.verifyCaptcha(CaptchaVerifyInput().apply {
            this.captchaAppId = AppConfigManager.getAppConfig().captchaAppId ?: ""
            this.platformCode = AppContextHolder.getPlatformCode()
            this.randstr = randstr
            this.ticket = ticket
        })
    }

    /**
     * Only the exact string "1" shows the view; null, "0" or any other value hides it.
     */
    private fun setVisibilityByFlag(view: View, enable: String?) {
        view.isVisible = enable == "1"
    }

    /**
     * Runs every field's rules first so validity is current. In fast mode all stops at the first
     * invalid field; in full mode every field is checked so each shows its error, and a visible
     * captcha error row also fails the form. Any other mode value passes.
     */
    private fun validateInputs(): Boolean {
        prepareValidation()
        val binding = this.binding
        when (countdownSeconds) {
            //快速登錄
            1 -> if (!fastInputFields.all { it.isInputValid() }) return false
            0 -> {
                var isAllValid = true
                // 逐一校驗所有欄位,不提前中斷
                for (field in inputFields) {
                    if (!field.isInputValid() || binding.llVerifyCodeError.isVisible) isAllValid = false
                }
                //是否有取款密码
                if (binding.llBlockWithdrawalPwd.isVisible) {
                    withdrawalPwdInput.validate()
                    if (withdrawalPwdInput.isInvalid()) isAllValid = false
                }
                if (isAllValid.not()) return false
            }
        }
        return true
    }

    /**快速登錄 */
    private fun submitLogin() {
        val binding = this.binding
        val account = binding.editQuickPhone.content.trim()
        val pwd = binding.editQuickPassword.content.trim()
        userViewModel.quickRegister(account, pwd)
    }

    /**啟用快速註冊時顯示快速註冊,否則刷新流程 */
    private fun startQuickRegister() {
        // Shows the quick form only when quick register is enabled and no account binding has
        // succeeded yet; otherwise it refreshes the promotion flow.
        if (AppConfigManager.getAppConfig().enableQuickRegister == "1" && !bindingSuccess) showQuickRegister() else promotionFlowViewModel.refresh()
    }

    /**获取注册验证码 */
    private fun requestValidCode() {
        if (AppConfigManager.getAppConfig().enableRegValidCode == "1") loginViewModel
            .requestValidCode(ValidCodeInput().setLastIdentity(lastIdentity))
    }

    /**二次驗證返回成功後 callback*/
    private fun observeCaptchaResult() {
        // A verified captcha submits the form with the returned ticket ("" if none); a null body
        // is ignored, while errors and exceptions clear loading and show the message.
        captchaViewModel.captchaResult.collectWithLifecycle(this) { result ->
            when (result) {
                RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    try {
                        val data = result.data ?: return@collectWithLifecycle
                        onCaptchaVerified(data.t ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mainViewModel.setLoading(false)
                        mainViewModel.showError(e.message ?: "")
                    }
                }
                is RepoApiResult.Error -> {
                    mainViewModel.setLoading(false)
                    mainViewModel.showError(result.error.msg ?: "")
                }
                else -> Unit
            }
        }
    }

    /**驗證註冊賬號*/
    private fun observeAccountCheck() {
        // The result pairs the checked account with the server reply; only a successful reply
        // records the account and tells the field.
        userViewModel.accountCheckResult.collectWithLifecycle(this) { result ->
            if (result is RepoApiResult.Success) {
                AppLog.withTag(TAG).info("==> 註冊帳號檢查 成功!!!")
                try {
                    val input = result.data
                    val output: BaseOutput? = input?.second
                    if (output?.success == true) {
                        // input cannot be null here: output comes from input?.second, so
                        // output?.success being true implies input is non-null.
                        checkedAccount = input!!.first
                        binding.editRegisterAccount.onAccountChecked()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (result is RepoApiResult.Error) {
                AppLog.withTag(TAG).error("==> 註冊帳號檢查 失敗!!!")
                checkedAccount = ""
            }
        }

    }

    /**註冊回傳 */
    private fun observeRegisterResult() {
        // A successful quick register opens the binding-account activity with the phone, invite
        // code and super ID; its result arrives in onActivityResult. A failed reply or error shows
        // its message, and error codes 1333 and 1334 also empty the quick password.
        userViewModel.quickRegisterResult.collectWithLifecycle(this) { result ->
            when (result) {
                is RepoApiResult.Loading -> mainViewModel.setLoading(true)
                is RepoApiResult.Success -> {
                    mainViewModel.setLoading(false)
                    val data = result.data
                    if (data != null && data.isSuccess) {
                        val binding = this.binding
                        val inviteCode: String
                        val superID: String
                        // 依代理資訊決定邀請碼與上級ID
                        when {
                            (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty()) -> {
                                inviteCode = binding.editQuickInviteCode.content.trim()
                                superID = ""
                            }
                            (agentInfo.inviteCode.isNotEmpty() && agentInfo.superUserID.isNotEmpty()) -> {
                                inviteCode = ""
                                superID = agentInfo.superUserID
                            }
                            else -> {
                                inviteCode = agentInfo.inviteCode
                                superID = agentInfo.superUserID
                            }
                        }
                        val intent = Intent(requireContext(), AppClassRegistry.getBindingAccountActivityClass())
                        intent.putExtra("phone", binding.editQuickPhone.content.trim())
                        intent.putExtra("invite_code", inviteCode)
                        intent.putExtra("super_id", superID)
                        activityLauncher.launch(intent)
                    } else {
                        mainViewModel.showError(result.data?.errorOutput?.msg ?: "")
                    }
                }
                is RepoApiResult.Error -> {
                    mainViewModel.setLoading(false)
                    when (result.error.code) {
                        1333 -> {
                            binding.editQuickPassword.content = ""
                        }

                        1334 -> {
                            binding.editQuickPassword.content = ""
                        }
                    }
                    mainViewModel.showError(result.error.msg ?: "")
                }
                else -> Unit
            }
        }
    }

    /**
     * Dispatches on the mode: 0 sends the full form with the ticket, 1 sends the quick register,
     * which does not use the ticket.
     */
    fun submit(ticket: String = "") {
        when (countdownSeconds) {
            0 -> submitRegister(ticket)
            1 -> submitLogin()
        }
    }

    fun observeStepChange() {
        promotionFlowViewModel.cancelFlow.collectWithLifecycle(this) {
            onCancelRequested()
        }
    }

    /**
     * The captcha step applies only in full mode with both system and register captchas enabled;
     * submit then runs from observeCaptchaResult. A failed validation clears loading in both
     * paths.
     */
    fun onSubmitClicked() {
        if (AppConfigManager.isEnableSystemCaptcha() && AppConfigManager.isEnableRegCaptcha() && countdownSeconds == 0) {
            if (validateInputs()) {
                showCaptcha()
            } else mainViewModel.setLoading(false)
        } else {
            if (validateInputs()) submit() else mainViewModel.setLoading(false)
        }
    }

    fun setupOnReset() {
        promotionFlowViewModel.resetFlow.collectWithLifecycle(this) {
            onResetRequested()
        }
    }

    /**
     * Scoped to this fragment; its enabled flow selects the mode, and it also carries dismiss,
     * timer, refresh and reload calls and the SKIP and RELOAD requests.
     */
    val verifyViewModel: VerifyViewModel by ViewBindingProperty { ViewModelProvider(this)[VerifyViewModel::class.java] }

    /**
     * Cleared by clearAllInputs along with the form fields.
     */
    private val resourceLoader: ResourceLoader by ViewBindingProperty { ResourceLoader(this) }

    private val authViewModel: LoginAuthViewModel by ViewBindingProperty { ViewModelProvider(this)[LoginAuthViewModel::class.java] }

    /**
     * A four-character verification-code field with its own code input and button setup, and the
     * not-empty rule; it joins the full form's fields.
     */
    fun FragmentRegisterBinding.bindVerificationCode() {
        val codeInput = editVerificationCode
        codeInput.setTitle(getString(StringRes.verification_code))
        codeInput.setInputMaxLength(4)
        codeInput.setInputType(2)
        codeInput.setupCodeInput()
        codeInput.setupCodeButton()
        codeInput.addNotEmptyRuleWithDefaults(codeInput.context)
        codeInput.mListener = editListener
        inputFields.add(editVerificationCode)
    }

    /**
     * The launcher is set first because later results launch the binding activity through it.
     * Field binders run before the observers so the field lists are filled when any result or
     * submit request arrives; initLayout runs before any binder.
     */
    override fun FragmentRegisterBinding.initViews() {
        setActivityLauncher(registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this@BaseRegisterFragment))
        val registerBinding = binding
        initLayout()
        bindBanner(registerBinding)
        bindInvite(registerBinding)
        bindAccountInput(registerBinding)
        bindPassword(registerBinding)
        bindPwCheck(registerBinding)
        bindRealName(registerBinding)
        bindBirthday(registerBinding)
        registerBinding.bindPasswordToggles()
        bindRegisterPhone(registerBinding)
        bindRegisterPhoneCode(registerBinding)
        bindRegisterMail(registerBinding)
        registerBinding.bindRegisterWechat()
        bindRegisterQq(registerBinding)
        registerBinding.bindRegisterZalo()
        bindRegisterFacebook(registerBinding)
        registerBinding.bindRegisterWhatsapp()
        bindRegisterTelegram(registerBinding)
        registerBinding.bindVerificationCode()
        bindFastInvite(registerBinding)
        bindFastRegisterPhone(registerBinding)
        bindFastRegisterPhoneOtp(registerBinding)
        val appConfig = AppConfigManager.getAppConfig()
        val customerServiceEntrance = appConfig.customerServiceEntrance
        val registerServiceUrl: CharSequence? = appConfig.registerServiceUrl
        val registerServiceUrl2: CharSequence? = appConfig.registerServiceUrl2
        // The warning button needs the customer service entrance on (or unset) and at least one register service URL.
        val showWarningButton = (customerServiceEntrance == null || customerServiceEntrance == "1") &&
                (!registerServiceUrl.isNullOrEmpty() || !registerServiceUrl2.isNullOrEmpty())
        registerBinding.tvWarningTextBtn.visibility = if (showWarningButton) View.VISIBLE else View.GONE
        bindEnterKeyAction(registerBinding)
        bindActionButtons(registerBinding)
        registerBinding.applyScaledLayout()
        // Field visibility from config flags is applied after all binders, overriding visibility
        // set during binding only for the fields it lists.
        bindEditTextVisibility()
        requestValidCode()
        observeBindingState()
        observeStepChange()
        requestSmsCode()
        performGuestLogin()
        fetchCaptchaImage()
        observeAccountCheck()
        registerAccount()
        observeRegisterResult()
        observeCaptchaResult()
        observeSetupResult()
    }

    /**
     * WeChat field of up to 12 characters with the not-empty rule, added to the full form.
     */
    fun FragmentRegisterBinding.bindRegisterWechat() {
        val wechatInput = editRegisterWechat
        wechatInput.setTitle(getString(StringRes.wechat))
        wechatInput.setInputMaxLength(12)
        wechatInput.addNotEmptyRuleWithDefaults(wechatInput.context)
        inputFields.add(editRegisterWechat)
    }

    fun FragmentRegisterBinding.bindRegisterWhatsapp() {
        val whatsappInput = editRegisterWhatsapp
        whatsappInput.setTitle(getString(StringRes.whatsapp))
        whatsappInput.setInputMaxLength(10)
        whatsappInput.applyNumberStyle()
        whatsappInput.addNotEmptyRuleWithDefaults(whatsappInput.context)
        whatsappInput.mListener = editListener
        inputFields.add(editRegisterWhatsapp)
    }

    /**
     * Mode 0 shows the full form, hides the warning button and puts verifyViewModel in register
     * mode; mode 1 shows the fast form, leaving the warning button as it is. The root is then
     * measured at its exact width with unbounded height, so the height reflects the new content.
     */
    fun updateModeVisibility() {
        val registerBinding = binding
        when (countdownSeconds) {
            MODE_REGISTER -> {
                registerBinding.layoutRegister.visibility = View.VISIBLE
                registerBinding.layoutFastRegister.visibility = View.GONE
                registerBinding.tvWarningTextBtn.visibility = View.GONE
                verifyViewModel.updateMode(true)
            }

            MODE_FAST_REGISTER -> {
                registerBinding.layoutRegister.visibility = View.GONE
                registerBinding.layoutFastRegister.visibility = View.VISIBLE
                verifyViewModel.updateMode(false)
            }
        }
        registerBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(registerBinding.root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * Zalo field with number styling and the not-empty rule, added to the full form.
     */
    fun FragmentRegisterBinding.bindRegisterZalo() {
        val zaloInput = editRegisterZalo
        zaloInput.setTitle(getString(StringRes.zalo))
        zaloInput.applyNumberStyle()
        zaloInput.addNotEmptyRuleWithDefaults(zaloInput.context)
        zaloInput.mListener = editListener
        inputFields.add(editRegisterZalo)
    }

    override fun onActivityResult(result: ActivityResult) {
        // The binding flag is read only when the result code is not RESULT_OK and the result
        // carries an intent; verifyViewModel is reloaded for every result.
        if (result.resultCode != Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                bindingSuccess = intent.getBooleanExtra("bindingSuccessReturn", false)
                if (bindingSuccess) {
                    ToastUtils.showToast(context, getString(StringRes.binding_success))
                }
            }
        }
        verifyViewModel.reload()
    }

    fun observeBindingState() {
        verifyViewModel.enabled.collectFlow(this) { isEnabled ->
            // An enabled state selects the normal register mode, otherwise the fast one.
            val mode = if (isEnabled) MODE_REGISTER else MODE_FAST_REGISTER
            setCountdownSeconds(this@BaseRegisterFragment, mode)
            applyModeVisibility(this@BaseRegisterFragment)
        }
    }

    /**
     * Clears the fields of both forms and resourceLoader's state; onResetRequested calls it when
     * the promotion flow resets.
     */
    fun clearAllInputs() {
        val registerBinding = binding
        registerBinding.editRegisterAccount.clearInput()
        registerBinding.editInviteCode.clearInput()
        registerBinding.editBirthDay.clearInput()
        registerBinding.editBirthMonth.clearInput()
        registerBinding.editBirthYear.clearInput()
        registerBinding.editPassword.clearInput()
        resourceLoader.clear()
        registerBinding.editVerificationCode.clearInput()
        registerBinding.editRegisterPhone.clearInput()
        registerBinding.editRegisterPhoneCode.clearInput()
        registerBinding.editRegisterMail.clearInput()
        registerBinding.editRealName.clearInput()
        registerBinding.editRegisterWechat.clearInput()
        registerBinding.editRegisterZalo.clearInput()
        registerBinding.editRegisterQq.clearInput()
        registerBinding.editRegisterWhatsapp.clearInput()
        registerBinding.editRegisterTelegram.clearInput()
        registerBinding.editPromoterId.clearInput()
        registerBinding.editRecommendCode.clearInput()
        registerBinding.editPasswordConfirm.clearInput()
    }

    // ----- The pieces the form above calls ------------------------------------------------

    /** The pager (TabPagerAdapter) hands the dialog's fast mode to the page. */
    fun setReady(fast: Boolean) {
        // Stores the flag in isBusy.
        isBusy = fast
    }

    fun setActivityLauncher(launcher: ActivityResultLauncher<Intent>) {
        activityLauncher = launcher
    }

    /**
     * Gives registerPresenter a ResourceLoader of its own, apart from resourceLoader.
     */
    private fun createResourceLoader() = ResourceLoader(this)

    // The register form's phone code is sent as the send-code button does; the fast form's through
    // the OTP dialog
    private fun sendRegisterOtp() = sendPhoneCode()

    private fun sendFastRegisterOtp() = showOtpVerifyDialog()

    // The e-mail rule reads the typed address; the password rule the account it must differ from;
    // the confirmation rule the password it must match
    private fun getPhoneText(binding: FragmentRegisterBinding): String = getMailContent(binding)

    private fun getPasswordText(): String = binding.editAccount.content

    private fun getIdentityText(): String = binding.editPw.content

    /**
     * Forwards to onPhoneChanged, which drives the phone-code button.
     */
    private fun onCodeChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) =
        onPhoneChanged(binding, view, text)

    /**
     * Enables the fast OTP button only while the fast phone field passes checkError.
     */
    private fun onNameChanged(binding: FragmentRegisterBinding, view: CustomEditText, text: String) {
        if (binding.editFastRegisterPhoneOtp.hasEndButton()) {
            binding.editFastRegisterPhoneOtp.setEndButtonEnable(!view.checkError())
        }
    }

    private fun onDateClick(view: View) = onBirthdayClick(view)

    private fun onSendCodeClick(view: View) {
        ClickTracker.record(view)
        sendPhoneCode()
    }

    private fun onVerifyClick(view: View) {
        ClickTracker.record(view)
        onSubmitClicked()
    }

    private fun onCloseClick(view: View) {
        ClickTracker.record(view)
        verifyViewModel.dismiss()
    }

    private fun onFundPwdInputDone() = withdrawalPwdInput.validate()

    /** The fund password boxes. */
    private val withdrawalPwdInput: FormFieldGroup get() = fieldGroup

    /**
     * Enter on a CustomEditText goes the same way as the verify button, through onSubmitClicked.
     */
    private fun onConfirmClick() = onSubmitClicked()

    private fun submitRegistration() = onSubmitClicked()

    /** Each field runs its rules, so that its error state is current before it is read. */
    private fun prepareValidation() {
        // The row is hidden before the checks, so a captcha error left from an earlier round does
        // not fail this validation.
        binding.llVerifyCodeError.visibility = View.GONE
        (inputFields + fastInputFields).forEach { (it as? CustomEditText)?.checkInput() }
    }

    /**
     * Views that are not CustomEditText count as valid; the fund-password boxes are checked
     * separately.
     */
    private fun View.isInputValid(): Boolean = (this as? CustomEditText)?.isValid() ?: true

    /**
     * Puts verifyViewModel in fast mode, as the MODE_FAST_REGISTER branch of updateModeVisibility
     * does.
     */
    private fun showQuickRegister() = verifyViewModel.updateMode(false)

    private fun showCaptcha() = showCaptchaDialog()

    private fun onCaptchaVerified(ticket: String) = submit(ticket)

    /**
     * A registered account is logged in: where phones are checked, the page first offers the phone
     * check ([submitRegistration2]: skipping it goes on); then the login dialog closes as after a login.
     */
    private fun onRegisterSucceeded() {
        if (AppConfigManager.isEnableValidPhone()) submitRegistration2() else closeAsLoggedIn()
    }

    /**
     * Inside the login dialog, its LoginViewModel is told the login succeeded; with no parent
     * fragment the activity finishes.
     */
    private fun closeAsLoggedIn() {
        val dialog = parentFragment
        if (dialog != null) ViewModelProvider(dialog)[LoginViewModel::class.java].notifyLoginSuccess()
        else activity?.finish()
    }

    /**
     * A cancelled promotion flow clears loading and stops verifyViewModel's timer.
     */
    private fun onCancelRequested() {
        mainViewModel.setLoading(false)
        stopVerifyTimer()
    }

    private fun onResetRequested() = clearAllInputs()

    /**
     * Both password fields use the same open and closed eye icons, given by name.
     */
    fun FragmentRegisterBinding.bindPasswordToggles() {
        editPw.setPasswordToggleIcons("icon_eyes_open", "icon_eyes_closed")
        editPwCheck.setPasswordToggleIcons("icon_eyes_open", "icon_eyes_closed")
    }

    /** The buttons' text follows the display scale, as the banner's corners do. */
    fun FragmentRegisterBinding.applyScaledLayout() {
        // Text size is 14 px times the display scale; at a scale of 1.5 that is 21 px.
        listOf(sendCodeButton, verifyButton, closeButton).forEach {
            it.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 14f * TypefaceUtils.getScale())
        }
    }

    private fun bindEditTextVisibility() {
        bindFieldVisibility()
        // The fund password's boxes take input from the start, its tips hidden until the first check
        withdrawalPwdInput.reset()
    }

    /**
     * Starts observing SMS-code results; this is where initViews subscribes to them.
     */
    private fun requestSmsCode() = observeSendSmsResult()

    /**
     * The flow's reset, the page's own requests (skip the phone check, reload), and the login
     * dialog's register button: the dialog asks its register page (through its LoginViewModel) to submit.
     */
    private fun observeSetupResult() {
        setupOnReset()
        verifyViewModel.requestFlow.collectWithLifecycle(this) {
            // Only SKIP and RELOAD are acted on; any other request value is ignored here.
            if (it == VerifyViewModel.Request.SKIP) closeAsLoggedIn()
            // The page's reload is the login dialog's refresh, whose pages it builds again
            if (it == VerifyViewModel.Request.RELOAD) parentFragment?.let { dialog -> ViewModelProvider(dialog)[LoginViewModel::class.java].refresh() }
        }
        // Without a parent dialog there is no register-button request to observe, so setup ends
        // after the reset and verify requests.
        val dialog = parentFragment ?: return
        ViewModelProvider(dialog)[LoginViewModel::class.java].registerRequestFlow().collectWithLifecycle(this) {
            onSubmitClicked()
        }
    }

    /**
     * Called first in initViews, before any field is bound.
     */
    abstract fun initLayout()

}

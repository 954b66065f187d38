package app.register

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.util.display.TypefaceUtils
import i.ActivityLauncher
import i.RegisterFormListener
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

abstract class BaseRegisterFragment : BaseBindingFragment<FragmentRegisterBinding>(),
    RegisterFormListener {

    companion object {
        val TAG: String = javaClass.simpleName
    }

    /**
     * agentInfo, editListener, inputFields and fastInputFields are lateinit. They must be assigned
     * before any bind method runs, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewBindingProperty<BaseRegisterFragment, FragmentRegisterBinding>
    private val loginPresenter: BaseLoginPresenter by inject()
    private lateinit var inputFields: MutableList<View>
    private lateinit var fastInputFields: MutableList<View>
    private lateinit var editListener: FieldEventListener
    private lateinit var activityLauncher: ActivityLauncher
    private lateinit var agentInfo: AgentInfo
    private var captchaKey: String? = null
    private var countdownSeconds = 0
    var isBusy = false
    private var lastIdentity: String? = null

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

    fun bindRealName(binding: FragmentRegisterBinding): Unit =
        with(binding.editRealName) {
            useNameInputMode()
            setTitle(getString(R.string.name))
            setInputMaxLength(InputLimitConfig.instance.getMaxLength())
            addRegionalContactRules(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRealName)
        }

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

    fun bindPwCheck(binding: FragmentRegisterBinding): Unit =
        with(binding.editPwCheck) {
            setTitle(getString(R.string.confirmation_password))
            setInputMaxLength(20)
            addPasswordMismatchRules(this, context, passwordProvider = { getIdentityText() })
            setMListener(editListener)
            inputFields.add(binding.editPwCheck)
        }

    fun bindPassword(binding: FragmentRegisterBinding): Unit =
        with(binding.editPw) {
            setTitle(getString(R.string.paw_rule))
            setInputMaxLength(20)
            addMixedAccountRules(this, context, passwordProvider = { getPasswordText() })
            setMListener(editListener)
            inputFields.add(binding.editPw)
        }

    fun bindRegisterPhone(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterPhone) {
            setTitle(getString(R.string.phone_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onCodeChanged(binding, this, it) }
            setMListener(editListener)
            inputFields.add(binding.editRegisterPhone)
        }

    fun bindInvite(binding: FragmentRegisterBinding): Unit =
        with(binding.editInvite) {
            // The invite field shows only when the agent carries neither superUserID nor
            // inviteCode and invite is enabled. Otherwise it is removed from layout with GONE, but
            // it is still added to inputFields.
            setVisibility(if (agentInfo.superUserID.isEmpty() && agentInfo.inviteCode.isEmpty() && AppConfigManager.enableInvite()) View.VISIBLE else View.GONE)
            setTitle(getString(R.string.invite_code))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The field is optional unless enableInviteCode is exactly "1".
            if (AppConfigManager.appConfig.enableInviteCode != "1") {
                markOptional()
            }
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editInvite)
        }

    fun bindBanner(binding: FragmentRegisterBinding) {
        // The corner radius follows the display scale, so a scale of 1.5 gives 12.
        binding.cvBanner.radius = 8f * TypefaceUtils.getScale()
        val banner = binding.banner
        var inviteCode = agentInfo.inviteCode
        val superUserID = agentInfo.superUserID
        val imageList = AppConfigManager.appConfig.imageList
        val imageListNew: List<ConfigOutput.ImageData>
        if (imageList != null) {
            imageListNew = imageList.filter {
                // An image with no invite-code restriction passes. Null and "" both count as none,
                // since "".split(";") gives [""]. Any other value, even ";", counts as a
                // restriction.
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

                // With inviteCodes "A1;B2", an agent whose inviteCode or superUserID is "B2"
                // matches. An empty agent value never matches, even against a blank entry in the
                // list.
                val isInviteVip = (inviteCode.isNotEmpty() && it.inviteCodes?.split(";")
                    ?.contains(inviteCode) ?: false) || (superUserID.isNotEmpty() && it.inviteCodes?.split(
                    ";"
                )
                    ?.contains(superUserID) ?: false)

                // The superIds restriction works the same way as inviteCodes, and both must pass.
                // An image limited to "A1" by inviteCodes and to "C3" by superIds is shown only if
                // the agent's two values cover both lists.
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
        val setImage = BannerAdapter(
            RequestOptions().placeholder(R.drawable.bg_default_banner).error(R.drawable.bg_banner_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform()
        )
        // 如果列表为空，隐藏banner
        if (imageListNew.isEmpty() && !AppConfigManager.isFeaturesHiding) {
            binding.cvBanner.isVisible = false
        } else {
            banner.setBannerData(
                imageListNew, setImage
            )
            // Auto-play is enabled only when there is more than one image to cycle through.
            banner.setAutoPlayAble(imageListNew.size > 1)
        }
        // The spacer is tied to the banner's visibility, so no gap is left when the banner is
        // hidden.
        binding.space.isVisible = binding.cvBanner.isVisible
        // This is read once at bind time. Later visibility changes to cvBanner never reach the
        // scroll listener.
        var hasBanner = binding.cvBanner.isVisible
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

    fun bindFastRegisterPhone(binding: FragmentRegisterBinding): Unit =
        with(binding.editFastRegisterPhone) {
            setTitle(getString(R.string.phone_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onNameChanged(binding, this, it) }
            setMListener(editListener)
            // Fast-register fields go to fastInputFields and the full form's fields to
            // inputFields. The two lists are kept apart so each form can be handled on its own.
            fastInputFields.add(binding.editFastRegisterPhone)
        }

    fun bindRegisterPhoneCode(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterPhoneCode) {
            showEndButton()
            setTitle(getString(R.string.message_code))
            setInputMaxLength(10)
            setEndButtonText(getString(R.string.send))
            // The send button starts disabled and is not enabled anywhere in this class.
            setEndButtonEnable(false)
            addNotEmptyRuleWithDefaults(this, context)
            setMListener(editListener)
            inputFields.add(binding.editRegisterPhoneCode)
        }

    fun bindRegisterTelegram(binding: FragmentRegisterBinding): Unit =
        with(binding.editRegisterTelegram) {
            setTitle(getString(R.string.telegram_account2))
            setInputMaxLength(32)
            // The Telegram field is always optional, whatever the config says.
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

    fun bindBirthday(binding: FragmentRegisterBinding): Unit =
        with(binding.editBirthday) {
            // TYPE_NULL keeps the soft keyboard closed, so the value can only be entered through
            // the content click. This field has no editListener and no validation rule.
            setInputType(InputType.TYPE_NULL)
            setTitle(getString(R.string.date_of_birth))
            setErrorUseHint("*" + getString(R.string.birthday_hint))
            setContentClick { onDateClick(it) }
            inputFields.add(binding.editBirthday)
        }

    fun bindFastRegisterPhoneOtp(binding: FragmentRegisterBinding): Unit =
        with(binding.editFastRegisterPhoneOtp) {
            showEndButton()
            setTitle(getString(R.string.otp))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The 4-character limit goes with the exact-length rule, so only a full 4-digit code
            // passes.
            setInputMaxLength(4)
            setEndButtonText(getString(R.string.get_otp))
            setEndButtonEnable(false)
            addExactLengthRule(this, context)
            setMListener(editListener)
            fastInputFields.add(binding.editFastRegisterPhoneOtp)
        }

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

    fun bindActionButtons(binding: FragmentRegisterBinding) {
        binding.sendCodeButton.setOnClickListener { onSendCodeClick(it) }
        binding.verifyButton.setOnClickListener { onVerifyClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    fun bindFundPasswordInputs(binding: FragmentRegisterBinding) {
        loginPresenter.setOnInputDone { onFundPwdInputDone() }
        // The four fund-password EditTexts are passed in this order.
        loginPresenter.registerInputs(
            listOf<EditText>(binding.fundPwdInput1, binding.fundPwdInput2, binding.fundPwdInput3, binding.fundPwdInput),
            listOf(binding.fundPwdLayout)
        )
    }

    abstract fun submitRegister()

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
        // CustomEditText is tested first so that it gets setEnterKeyEvent rather than the raw key
        // listener. A target that is neither type gets no enter action.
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
}

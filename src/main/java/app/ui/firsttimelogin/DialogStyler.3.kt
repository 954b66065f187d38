package app.ui.firsttimelogin

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.RegisterBinding
import app.form.addEmailMatchRules
import app.form.addNotEmptyRule
import app.form.addPasswordMismatchRules
import app.form.addRegionalNameRules
import app.password.DialogHelper
import res.StringRes
import app.util.InputLimitConfig
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText
import ow.d_2

class DialogStyler : DialogHelper() {

    private var callback: DialogFragment? = null

    private var _binding: RegisterBinding? = null

    private val loginFlow: d_2

    lateinit var errorMessage: String

    lateinit var thirdLoginChannelName: String

    private val editFields: Lazy<List<CustomEditText>>

    fun getAllEditFields(): List<CustomEditText> {
        return editFields.value
    }

    fun getLoginMode() :Boolean{
        return isLoginMode.value
    }

    /**
     * Computed once, on first read, and cached, so thirdLoginChannelName must be set before
     * getLoginMode is called. Later changes to it are not seen. An empty channel name means login
     * mode.
     */
    private val isLoginMode: Lazy<Boolean> = lazy {
        thirdLoginChannelName.isEmpty()
    }

    /**
     * Each setup call appends its field, so calling a setup twice adds the same field twice.
     */
    private val inputFields: MutableList<CustomEditText> = mutableListOf()

    private val fieldListener = RegisterTextListener()

    /**
     * 生日控件
     */
    fun setupBirthday() {
        // getBinding() is only usable after onCreateView has inflated the binding, so the setup
        // methods must run after that.
        getBinding().editBirthday.apply {
            initStyle()
            setTitle(getString(StringRes.r1))
            setErrorUseHint("*${getString(StringRes.s1)}")
            setContentClick(::onDateClick)
            setMListener(fieldListener)
            // The field is registered in inputFields alongside fieldListener.
            inputFields.add(getBinding().editBirthday)
        }
    }

    /**
     * 密码控件
     */
    fun setupPassword() {
        getBinding().editRePw.apply {
            initStyle()
            setEyeIcons("icon_eyes_open", "icon_eyes_closed")
            setTitle(context.getString(StringRes.t1))
            setInputMaxLength(20)
            // The password is passed as a lambda, so the rule can read the current password when
            // it runs rather than when it is added.
            addPasswordMismatchRules(context, onConfirm = { getPasswordContent() })
            setMListener(fieldListener)
            inputFields.add(getBinding().editRePw)
        }
    }

    /**
     * Facebook控件
     */
    fun setupFacebook() {
        getBinding().editRegisterFacebook.apply {
            initStyle()
            setTitle(getString(StringRes.y1))
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterFacebook)
        }
    }

    /**
     * 邮箱控件
     */
    fun setupMail() {
        getBinding().editRegisterMail.apply {
            initStyle()
            setTitle(getString(StringRes.u1))
            addEmailMatchRules(context, onConfirm = { getEmailContent() })
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterMail)
        }
    }

    /**
     * 电话号码控件
     */
    fun setupPhone() {
        getBinding().editRegisterPhone.apply {
            initStyle()
            setTitle(getString(StringRes.v1))
            // The country code and length limit both come from InputLimitConfig, so the phone
            // field follows the configured region.
            setPhoneType(InputLimitConfig.countryCode)
            setInputMaxLength(InputLimitConfig.phoneLength)
            addRegionalNameRules(context)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setTextWatcherEvent { onPhoneInput(this, it) }
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterPhone)
        }
    }

    /**
     * Qq控件
     */
    fun setupQq() {
        getBinding().editRegisterQq.apply {
            initStyle()
            setTitle(getString(StringRes.b3))
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterQq)
        }
    }

    /**
     * Telegram控件
     */
    fun setupTelegram() {
        getBinding().editRegisterTelegram.apply {
            initStyle()
            setTitle(getString(StringRes.x3))
            setInputMaxLength(32)
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterTelegram)
        }
    }

    /**
     * 微信控件
     */
    fun setupWechat() {
        getBinding().editRegisterWechat.apply {
            initStyle()
            setTitle(getString(StringRes.O1))
            setInputMaxLength(12)
            addNotEmptyRule(context)
            inputFields.add(getBinding().editRegisterWechat)
        }
    }

    /**
     * Whatsapp控件
     */
    fun setupWhatsapp() {
        getBinding().editRegisterWhatsapp.apply {
            initStyle()
            setTitle(getString(StringRes.K3))
            setInputMaxLength(10)
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterWhatsapp)
        }
    }

    /**
     * Zalo控件
     */
    fun setupZalo() {
        getBinding().editRegisterZalo.apply {
            initStyle()
            setTitle(getString(StringRes.U3))
            applyAccountFilter()
            addNotEmptyRule(context)
            setMListener(fieldListener)
            inputFields.add(getBinding().editRegisterZalo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, which reads theme to build RegisterDialog.
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return RegisterDialog(this, requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initDialog()
        // A dim amount of 0 removes the darkening behind the dialog.
        dialog?.window?.setDimAmount(0f)
        // The binding is assigned here, before getBinding() is used just below.
        _binding = RegisterBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the style is reapplied each time the dialog returns to the
        // foreground.
        applyDialogStyle(getBinding())
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框的背景为透明
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // This comes after super.onStart(), which shows the dialog, so the full-screen size
        // applies to a window that exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyLayout(getBinding())
        updateVerificationVisibility()
        bindClickListeners()
        // Focus is cleared after the listeners are bound, so no field starts focused.
        clearAllFocus()
        observeRegister()
        observeValidCode()
        setupVerificationFields()
    }
}

/*
 * Builds a login and register input field on a ConstraintLayout: an inflated binding holds a
 * floating title driven by a MotionLayout, the EditText, an error row, an optional password eye
 * and an optional OTP end button. Construction only inflates the views and sizes them by the
 * screen scale. Focus, key and text listeners and the colours are wired each time the view is
 * attached, so colours applied before attaching take full effect. Typing runs the validation
 * rules, which either show the error row or, in listener mode, pass the message to mListener. The
 * OTP countdown is a main-looper Handler message that reposts itself each second until the count
 * passes zero.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import app.coroutines.getColorOrNull
import coroutines.loadIcon
import coroutines.loadStateImages
import app.coroutines.setLayoutSize
import app.coroutines.setMargin
import app.coroutines.setSize
import app.binding.ComponentEditTextBinding
import app.util.display.TypefaceUtils
import app.form.ColorSchemeProvider
import app.form.SchemeRegistry
import app.registry.ThemeManager
import res.StringRes
import res.ViewIds
import app.util.ClickTracker

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

/** 按屏幕缩放比例换算尺寸,并转换为所需的数值类型(0~1 之间的整数结果按 1 处理) */
private inline fun <reified T : Number> Float.scaled(): T {
    // Multiplies by the shared scale and converts to T; with scale 0.5 a size of 0.8 becomes 0.4,
    // which as Int or Long is raised to 1 so a thin line never rounds to 0, while exactly 0 and
    // negative results are not raised.
    val value = this * TypefaceUtils.getScale()
    return when (T::class) {
        Float::class -> value as T
        Double::class -> value.toDouble() as T
        Int::class -> (if (value > 0f && value < 1f) 1f else value).roundToInt() as T
        Long::class -> (if (value > 0f && value < 1f) 1f else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

/** 按屏幕缩放比例换算尺寸,并转换为所需的数值类型(0~1 之间的整数结果按 1 处理) */
private inline fun <reified T : Number> Double.scaled(): T {
    // Same conversion for Double input; with scale 1 a 0.4 becomes 1 as Int instead of rounding to
    // 0, while 1.4 rounds to 1 and 1.6 to 2.
    val value = TypefaceUtils.getScale() * this
    return when (T::class) {
        Float::class -> value.toFloat() as T
        Double::class -> value as T
        Int::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToInt() as T
        Long::class -> (if (value > 0.0 && value < 1.0) 1.0 else value).roundToLong() as T
        else -> throw IllegalStateException("Type not supported")
    }
}

/**
 * Both form interfaces feed the same rule list: addRule and addValidationRule store a
 * ValidationRule that checkInput later runs in insertion order.
 */
open class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ColorSchemeProvider, SchemeRegistry {

    /**
     * The companion builds a Color purely by position, so hintUnfocusedColor fills
     * titleStartColor, hintFocusedColor fills titleColor, and so on down to actionBackgroundColor
     * filling otpDisabledBgColor; the parameter names do not pick Color fields by meaning.
     */
    companion object {
        /** The stylers' name for [Color]: the same eleven slots in the same order. */
        fun ColorScheme(
            hintUnfocusedColor: Int, hintFocusedColor: Int, textUnfocusedColor: Int, underlineUnfocusedColor: Int,
            underlineFocusedColor: Int, inputTypeIconFocusedColor: Int, inputTypeIconUnfocusedColor: Int,
            underlineErrorColor: Int, actionHintColor: Int, actionTextColor: Int, actionBackgroundColor: Int
        ) = Color(
            hintUnfocusedColor, hintFocusedColor, textUnfocusedColor, underlineUnfocusedColor, underlineFocusedColor,
            inputTypeIconFocusedColor, inputTypeIconUnfocusedColor, underlineErrorColor, actionHintColor,
            actionTextColor, actionBackgroundColor
        )
    }

    // The inflated views (named so that a caller's own `binding` stays in reach inside `apply` on this field)
    private val views: ComponentEditTextBinding

    /**
     * Exposes the inner EditText itself; a focus listener a caller sets on it before attaching is
     * replaced by initListeners, and one set after attaching replaces this class's own.
     */
    val editText: EditText get() = this.views.motionContent

    /**
     * Writing sets the text and moves the cursor to its end; the text watcher sees the change but
     * only validates while the field has focus and has held text at least once.
     */
    var content: String
        @JvmName("readContent") get() = this.views.motionContent.text.toString()
        @JvmName("writeContent") set(value) {
            this.views.motionContent.setText(value)
            moveCursorToEnd()
        }

    /**
     * Called first on every focus change, before mListener and before the background and title
     * update.
     */
    var internalOnFocusChange: ((View, Boolean) -> Unit)? = null

    /**
     * Checked in insertion order by checkInput; the first rule whose condition returns true
     * decides the message.
     */
    private val validationRuleArr = mutableListOf<ValidationRule>()

    /**
     * Run on the key-up of the Enter key; the key event is not consumed.
     */
    private var onEnterKey: () -> Unit = {}

    private var onTextChangedEvent: (String) -> Unit = {}

    /**
     * Kept so initListeners can remove the watcher added on an earlier attach before adding a new
     * one, leaving one watcher on the EditText.
     */
    private var contentWatcher: TextWatcher? = null

    /**
     * False while a countdown runs; scheduleTimerTick only posts the next tick while this is
     * false.
     */
    private var timerFinished = true

    /**
     * Seconds shown on the next tick; it drops below zero when the countdown ends.
     */
    private var secondsLeft = -1

    /**
     * Read whenever the background, title or text colours are drawn; replacing it alone repaints
     * nothing until the next updateBackground, changeTitleColor or attach.
     */
    internal var color = Color()

    /** 设置 EditText inputType */
    fun setInputType(inputType: Int) {
        this.views.motionContent.setInputType(inputType)
    }

    /**
     * Turns off space handling in the text watcher, so spaces are neither stripped nor cause a
     * cursor jump.
     */
    fun allowSpaces() {
        this.spacesAllowed = true
    }

    /**
     * With this set, empty text skips every rule, clears the error and counts as valid.
     */
    fun enableEmptyCheck() {
        this.checkWhenEmpty = true
    }

    /**
     * Only matters in listener mode: checkInput then enables or disables vBg by the result, which
     * switches the stroke to or from the error colour.
     */
    fun enableBackgroundUpdate() {
        this.enableUpdateBtn = true
    }

    /**
     * Routes checkInput results to mListener.onValidText instead of the error row.
     */
    fun enableListenerMode() {
        this.enableListener = true
    }

    /**
     * The condition returns true when the text is wrong; errorMessage is what gets shown or
     * reported for it.
     */
    override fun addValidationRule(condition: (String) -> Boolean, errorMessage: String) {
        this.validationRuleArr.add(ValidationRule().apply {
            this.condition = condition
            this.errorMessage = errorMessage
        })
    }

    /** The form rules (app.form) add their checks here as validation rules. */
    override fun addRule(rule: (String) -> Boolean, errorMessage: String) = addValidationRule(rule, errorMessage)

    /**
     * Picks the stroke from vBg state: disabled means error, selected means focused, otherwise
     * default; a focused field that failed a rule in showError has vBg disabled, so the error
     * colour wins over the focus colour.
     */
    fun updateBackground() {
        // 获取边框颜色
        val bgStrokeColor = if (!this.views.vBg.isEnabled) color.errorColor else {
            if (views.vBg.isSelected) color.bgEnteringStrokeColor else color.bgDefaultStrokeColor
        }

        // 创建带圆角和边框的背景
        val background = GradientDrawable().apply {
            cornerRadius = 6f.scaled<Float>()
            setColor(this@CustomEditText.color.bgSolidColor)
            // Stroke width comes from 0.8 through scaled, which is at least 1 pixel for any
            // positive scale.
            setStroke(0.8.scaled<Int>(), bgStrokeColor)
        }
        views.vBg.background = background
        // cursor color
        if (Build.VERSION.SDK_INT >= 29) {
            // The cursor drawable exists only from API 29, where initSizes created it, so the
            // cursor colour follows the stroke.
            views.motionContent.textCursorDrawable?.let { DrawableCompat.setTint(it, bgStrokeColor) }
        }
    }

    /**
     * Only runs when the OTP button is visible; otherwise the call does nothing and timerFinished
     * stays as it was.
     */
    fun startOtpTimer() {
        // 开启 OTP 倒计时
        if (views.tvPhoneOtpBtn.visibility == View.VISIBLE) {
            timerFinished = false
            setEndButtonEnable(false)
            // Lock time from app config; a missing, non-numeric or negative value falls back to
            // 60, while 0 is accepted and gives one 0s tick before the resend text.
            secondsLeft = AppConfigManager.appConfig.smsResendButtonLockTime?.toIntOrNull()?.takeIf { it > -1 } ?: 60
            // The first tick comes one second later, so until then the button keeps its old text
            // while already disabled.
            scheduleTimerTick()
        }
    }

    /**
     * Removing pending ticks first keeps a single tick chain even if start or attach call this
     * again during a countdown.
     */
    fun scheduleTimerTick() {
        timerHandler.removeMessages(357)
        if (!timerFinished) {
            timerHandler.sendEmptyMessageDelayed(357, 1000L)
        }
    }

    /**
     * Shows either the resend text or the remaining seconds, then counts down by one; the
     * decrement also runs on the final, enabling call.
     */
    private fun setOtpButtonTime(isEnable: Boolean) {
        setEndButtonEnable(isEnable)   //按钮切换状态
        setEndButtonText(if (isEnable) context.getString(StringRes.otp_resend) else "${secondsLeft}s")
        secondsLeft --
    }

    /**
     * Ticks run on the main looper, so the button updates happen on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 357) {
                // Traced with secondsLeft 2: ticks show 2s, 1s and 0s, and the fourth tick sees
                // -1, marks the countdown finished, enables the button with the resend text and
                // posts nothing more; a lock of 60 therefore gives 61 second labels.
                if (secondsLeft < 0) {
                    timerFinished = true
                }
                setOtpButtonTime(secondsLeft < 0)
                scheduleTimerTick()
            }
        }
    }

    /** 用户是否输入过内容 */
    private var isUserInputed = false

    /** 输入中出现空格时是否去除空格 */
    private var spaceStripEnabled = true

    /** 是否允许输入空格 */
    private var spacesAllowed = false

    /** 内容为空时跳过校验并清除错误 */
    private var checkWhenEmpty = false

    /** 监听模式下,是否根据校验结果更新背景的可用状态 */
    private var enableUpdateBtn = false

    /** 开启监听:校验结果交给 mListener,而不直接显示错误 */
    private var enableListener = false

    /** 出现错误时使用 hint 的样子 */
    private var errorUseHint = false

    /** 密码是否被隐藏 */
    private var isPwdHidden = false

    /** 默认的回调空实现 */
    @set:JvmName("assignListener")
    var mListener: Listener = object : Listener {
        // This default overrides onValidText, onOtpClick and onFocusLost with empty bodies, so the
        // interface's chained defaults (onError, onEndButtonClick, onHideKeyboard,
        // onInputFinished) only run for listeners set by callers.
        override fun onFocusLost(view: CustomEditText) {}
        override fun onRequestFocus(editText: EditText) {}
        override fun onValidText(text: String) {}
        override fun onOtpClick(view: CustomEditText) {}
    }
    /**
     * Invoked whenever the end button is enabled, which includes the end of a countdown.
     */
    var onTimerFinish: () -> Unit = {}

    init {
        // Inflates into this layout and attaches the views; only sizes are set here, and listeners
        // wait for onAttachedToWindow.
        views = ComponentEditTextBinding.inflate(LayoutInflater.from(context), this, true).apply {
            initSizes()
        }
    }

    fun isTimerFinished(): Boolean {
        return timerFinished
    }

    /**
     * When false, typed spaces stay in the text, though the cursor still jumps to the end whenever
     * spaces appear and spaces are not allowed.
     */
    fun setSpaceStripEnabled(isCheck: Boolean) {
        this.spaceStripEnabled = isCheck
    }

    /** 按屏幕缩放设置各控件的尺寸、边距与字号 */
    fun ComponentEditTextBinding.initSizes() {
        vBg.setLayoutSize(height = 44f.scaled<Int>())
        ivIcon.setSize(32f.scaled<Int>(), 44f.scaled<Int>())
        ivIcon.setPadding(12f.scaled<Int>(), 12f.scaled<Int>(), 0, 12f.scaled<Int>())
        tvIcon.setMargin(left = 6f.scaled<Int>())
        tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scaled<Float>())
        motionLayout.setMargin(left = 8f.scaled<Int>(), right = 8f.scaled<Int>())
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f.scaled<Float>())
        motionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.scaled<Float>())
        // Builds a thin rectangle cursor on API 29 and above, the same drawable updateBackground
        // tints later.
        if (Build.VERSION.SDK_INT >= 29) {
            val cursor = GradientDrawable()
            cursor.shape = GradientDrawable.RECTANGLE
            cursor.setSize(0.6.scaled<Int>(), 14f.scaled<Int>())
            cursor.setColor(android.graphics.Color.parseColor("#D2D2D7"))
            motionContent.setTextCursorDrawable(cursor)
        }
        llContent.setPadding(8f.scaled<Int>(), 0, 0, 0)
        ivPwdToggle.setSize(42f.scaled<Int>(), 42f.scaled<Int>())
        val pwdTogglePadding = 12f.scaled<Int>()
        ivPwdToggle.setPadding(pwdTogglePadding, pwdTogglePadding, pwdTogglePadding, pwdTogglePadding)
        tvPhoneOtpBtn.setHeight(26f.scaled<Int>())
        tvPhoneOtpBtn.setPadding(18f.scaled<Int>(), 0, 18f.scaled<Int>(), 0)
        tvPhoneOtpBtn.setMargin(right = 8f.scaled<Int>())
        tvPhoneOtpBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.scaled<Float>())
        // Uses the color in place at construction; setEndButtonEnable sets the text colour again
        // by state.
        tvPhoneOtpBtn.setTextColor(color.otpEnabledTextColor)
        llError.setMargin(top = 6f.scaled<Int>())
        ivStatusIcon.setSize(12f.scaled<Int>(), 12f.scaled<Int>())
        val statusIconPadding = 4f.scaled<Int>()
        ivStatusIcon.setPadding(statusIconPadding, statusIconPadding, statusIconPadding, statusIconPadding)
        tvErrorTip.setMargin(left = 2f.scaled<Int>())
        tvErrorTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f.scaled<Float>())
    }

    /** 绑定点击、焦点、按键与文本变化监听 */
    fun ComponentEditTextBinding.initListeners() {
        // Tapping anywhere on the root focuses the EditText and sends the listener its focus and
        // keyboard callbacks.
        root.setOnClickListener { focusInput() }
        motionContent.setOnFocusChangeListener { view, hasFocus ->
            internalOnFocusChange?.invoke(view, hasFocus)
            mListener.onFocusChanged(hasFocus)
            vBg.isSelected = hasFocus
            updateBackground()
            // The title moves to its start position only when the field loses focus while empty;
            // gaining focus or leaving text keeps it at the end.
            if (!hasFocus) {
                if (motionContent.text.isEmpty()) {
                    motionLayout.transitionToStart()
                    changeTitleColor(true)
                } else {
                    motionLayout.transitionToEnd()
                    changeTitleColor(false)
                }
            } else {
                motionLayout.transitionToEnd()
                changeTitleColor(false)
            }
            if (!hasFocus) {
                // onFocusLost runs last, after the background and title have been updated.
                mListener.onFocusLost(this@CustomEditText)
            }
        }
        // Returning false lets the EditText still handle the Enter key itself.
        motionContent.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                onEnterKey.invoke()
            }
            false
        }
        // Removed first because onAttachedToWindow runs this on every attach.
        contentWatcher?.let { motionContent.removeTextChangedListener(it) }
        contentWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Once any text appears the flag stays true, so clearing back to empty while
                // focused still runs the rules.
                if (motionContent.text.isNotEmpty()) {
                    isUserInputed = true
                }
                // Text set while unfocused, such as by clear, is not validated or reported.
                if (motionContent.hasFocus() && isUserInputed) {
                    if (!spacesAllowed) {
                        if (motionContent.text.contains(" ")) {
                            // The watcher removes itself before setText so the replacement does
                            // not call back into this method, and adds itself again afterwards.
                            motionContent.removeTextChangedListener(this)
                            if (spaceStripEnabled) {
                                motionContent.setText(s.toString().replace(" ", ""))
                            }
                            // The cursor moves to the end even when stripping is off, because any
                            // space makes this branch run.
                            moveCursorToEnd()
                            motionContent.addTextChangedListener(this)
                        }
                    }
                    checkInput()
                    onTextChangedEvent.invoke(s.toString())
                    mListener.onTextChanged(this@CustomEditText)
                }
            }
        }.also { motionContent.addTextChangedListener(it) }
        // Colours are applied after the listeners, so the background, title and text reflect the
        // color in place at attach time.
        setColors()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        views.initListeners()
        // Resumes a countdown interrupted by detaching; when none runs, the call only clears
        // pending ticks.
        scheduleTimerTick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending ticks are dropped only when the OTP button is shown; timerFinished stays false,
        // so the next attach resumes from secondsLeft.
        if (views.tvPhoneOtpBtn.visibility == View.VISIBLE) {
            timerHandler.removeMessages(357)
            timerHandler.removeCallbacksAndMessages(null)
        }
    }

    /** 根据校验规则检查输入,存在错误时返回 true */
    fun checkInput(): Boolean {
        // Returns true on the first broken rule; with rules added as "length < 6" then "no digit",
        // the text "abc" stops at the first and reports its message.
        val text = views.motionContent.text.toString()
        // Empty text with the empty check on clears the error through showError, even in listener
        // mode.
        if (checkWhenEmpty && text.isEmpty()) {
            showError(false, "")
            return false
        }
        for (rule in validationRuleArr) {
            if (rule.condition.invoke(text)) {
                val message = rule.errorMessage
                if (enableListener) {
                    mListener.onValidText(message)
                    if (enableUpdateBtn) {
                        // A rule with an empty message leaves vBg enabled, so checkInput still
                        // returns true but draws no error stroke.
                        views.vBg.isEnabled = message.isEmpty()
                        updateBackground()
                    }
                } else {
                    showError(true, message)
                }
                return true
            }
        }
        // No rule broke: listener mode reports an empty message, otherwise the error row is
        // hidden.
        if (enableListener) {
            mListener.onValidText("")
            if (enableUpdateBtn) {
                views.vBg.isEnabled = true
                updateBackground()
            }
        } else {
            showError(false, "")
        }
        return false
    }

    open fun showError(isError: Boolean, errorMessage: String) {
        // With the hint style on nothing changes, and mListener.onErrorChanged is not called
        // either.
        if (errorUseHint) {
            return
        }
        views.apply {
            llError.visibility = if (isError) View.VISIBLE else View.GONE
            tvErrorTip.text = errorMessage
            // Disabling vBg is what makes updateBackground draw the error stroke.
            vBg.isEnabled = !isError
            updateBackground()
            motionContent.setTextColor(if (!isError) color.contentColor else color.errorColor)
        }
        mListener.onErrorChanged(isError)
    }

    open fun clear(default: String = "") {
        views.apply {
            // Focus is cleared before the new text so the text watcher, which needs focus, does
            // not validate the default text.
            motionContent.clearFocus()
            motionContent.setText(default)
            // A non-empty default keeps the title up, as for typed text.
            if (default.isEmpty()) {
                motionLayout.transitionToStart()
                changeTitleColor(true)
            } else {
                motionLayout.transitionToEnd()
                changeTitleColor(false)
            }
            if (!errorUseHint) {
                llError.visibility = View.GONE
            }
            // vBg is re-enabled even while the hint style keeps the error row, so the stroke
            // returns to normal.
            vBg.isEnabled = true
            updateBackground()
        }
    }

    /** 设置标题颜色,默认依据 MotionLayout 当前是否处于起始状态 */
    fun changeTitleColor(isStart: Boolean = views.motionLayout.currentState == ViewIds.motionStart) {
        // isStart picks titleStartColor; without an argument it is true only when the
        // MotionLayout's current state equals ViewIds.motionStart.
        views.tvTitle.setTextColor(if (isStart) color.titleStartColor else color.titleColor)
    }

    fun hideIcon() {
        views.ivIcon.visibility = View.GONE
    }

    /** 让输入框获取焦点并把光标移到末尾 */
    fun focusInput() {
        val editText = views.motionContent
        editText.requestFocus()
        // All three listener callbacks are called on each call, whether or not focus actually
        // moved.
        mListener.onRequestFocus(editText)
        mListener.onFocus(editText)
        mListener.onShowKeyboard(editText)
        moveCursorToEnd()
    }

    /** 显示 OTP 按钮 */
    fun showOtpButton() {
        views.tvPhoneOtpBtn.apply {
            visibility = View.VISIBLE
            // Each tap reports both onOtpClick and onFieldClick; the default listener ignores
            // both.
            setOnClickListener { v ->
                ClickTracker.trackClick(v)
                mListener.onOtpClick(this@CustomEditText)
                mListener.onFieldClick(this@CustomEditText)
            }
        }
    }

    /** 显示密码显隐切换按钮,默认隐藏密码 */
    fun showPasswordToggle(openName: String, closedName: String) {
        views.ivPwdToggle.apply {
            visibility = View.VISIBLE
            loadStateImages(
                OnlineResourceManager.staticLoginRegister(openName),
                OnlineResourceManager.staticLoginRegister(closedName)
            )
            setOnClickListener {
                // Each tap flips between shown and hidden, and the cursor is put back at the end.
                when (isPwdHidden) {
                    true -> showPassword()
                    false -> hidePassword()
                }
                moveCursorToEnd()
            }
        }
        // A newly shown toggle starts with the password hidden.
        hidePassword()
    }

    /** 设置点击事件 */
    fun setContentClick(block: (View) -> Unit) {
        // vContentClick is made visible to take the taps; the block receives that view.
        views.vContentClick.apply {
            visibility = View.VISIBLE
            setOnClickListener { v: View ->
                block.invoke(v)
            }
        }
    }

    /** 设置 OTP 按钮启用状态 */
    fun setEndButtonEnable(isEnable: Boolean) {
        views.tvPhoneOtpBtn.let { btn ->
            btn.isEnabled = isEnable

            // For the language code "ph" the text colour is left as it is, so only the background
            // shows the state.
            if (ThemeManager.AppContextHolder.getLanguage() != "ph") {
                btn.setTextColor(
                    if (isEnable) color.otpEnabledTextColor else color.otpDisabledTextColor
                )
            }

            // 创建按钮背景
            val bgRadius = 4f.scaled<Float>()
            val background = GradientDrawable().apply {
                cornerRadius = bgRadius
                // Enabled uses mainColor, which is 0 when the skin colour resource is not found.
                setColor(if (isEnable) this@CustomEditText.color.mainColor else this@CustomEditText.color.otpDisabledBgColor)
            }
            btn.background = background

            // Enabling calls onTimerFinish every time, also when a caller enables the button
            // outside a countdown.
            if (isEnable) {
                onTimerFinish.invoke()
            }
        }
    }

    /** 设置 OTP 按钮文本 */
    fun setEndButtonText(mText: String) {
        this.views.tvPhoneOtpBtn.text = mText
    }

    fun setEnterKeyEvent(event: () -> Unit) {
        this.onEnterKey = event
    }

    /** 设置错误显示样式以使用提示 */
    fun setErrorUseHint(message: String) {
        // Turning this on stops showError from changing anything and makes isValid return true; an
        // empty message leaves the error row as it is.
        this.errorUseHint = true
        this.views.apply {
            if (message.isNotEmpty()) {
                tvErrorTip.text = message
                llError.visibility = View.VISIBLE
            }
        }
    }

    /** 设置图标路径 */
    fun setIconPath(path: String) {
        this.views.ivIcon.loadIcon(path)
    }

    /** 设置图标资源 */
    fun setIconResId(resId: Int) {
        this.views.ivIcon.setImageResource(resId)
    }

    /** 设置输入框最大可输入字符数 */
    fun setInputMaxLength(length: Int) {
        val editText = this.views.motionContent
        // Filters are appended, so repeated calls stack; after 10 then 6 the limit is 6, and after
        // 6 then 10 it is still 6.
        editText.filters = editText.filters + arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Moves the title and recolours it without touching focus or text.
     */
    fun setMotionLayoutTransition(isFocus: Boolean) {
        if (isFocus) {
            this.views.motionLayout.transitionToEnd()
            changeTitleColor(false)
        } else {
            this.views.motionLayout.transitionToStart()
            changeTitleColor(true)
        }
    }

    /** 设置电话类型 */
    fun setPhoneType(countryCode: String) {
        this.views.apply {
            // For any language other than "cn", the icon gets smaller padding and a left margin
            // next to the country code.
            if (ThemeManager.AppContextHolder.getLanguage() != "cn") {
                ivIcon.setPadding(8f.scaled<Int>(), 10f.scaled<Int>(), 0, 10f.scaled<Int>())
                ivIcon.setMargin(left = 6f.scaled<Int>())
            }
            tvIcon.visibility = View.VISIBLE
            tvIcon.text = countryCode
            motionLayout.setMargin(left = 6f.scaled<Int>(), right = 8f.scaled<Int>())
        }
    }

    /** 设置文本变化监听事件 */
    fun setTextWatcherEvent(event: (String) -> Unit) {
        this.onTextChangedEvent = event
    }

    /** 设置标题 */
    fun setTitle(title: String) {
        this.views.tvTitle.text = title
    }

    // The forgot-password dialog's names: the title, input type, longest input and end button text as
    // properties, the end button, the captcha field, the countdown and the field reset.
    var title: String
        get() = views.tvTitle.text.toString()
        @JvmName("assignTitle") set(value) = setTitle(value)

    var inputType: Int
        get() = views.motionContent.inputType
        @JvmName("assignInputType") set(value) = setInputType(value)

    /**
     * Holds the last value set; the getter does not read the filters back, and 0 is the value
     * before any set.
     */
    var inputMaxLength: Int = 0
        @JvmName("assignInputMaxLength") set(value) {
            field = value
            setInputMaxLength(value)
        }

    var endButtonText: String
        get() = views.tvPhoneOtpBtn.text.toString()
        @JvmName("assignEndButtonText") set(value) = setEndButtonText(value)

    fun enableEndButton() = showOtpButton()

    /** The image-code field: its rule errors go to the listener (onError), it takes letters and digits only. */
    fun useCaptchaStyle() {
        // Listener mode plus the letters-and-digits filter.
        enableListenerMode()
        setupFilter()
    }

    @JvmName("applyOnTimerFinish")
    fun setOnTimerFinish(block: () -> Unit) {
        onTimerFinish = block
    }

    fun isCountdownIdle(): Boolean = isTimerFinished()

    fun startCountdown() = startOtpTimer()

    /** Empties the field and hides its error. */
    fun clearState() = clear()

    /** 当前是否没有正在显示的错误 */
    open fun isValid(): Boolean {
        return if (!errorUseHint) {
            // Valid when the error row is hidden or this field itself is not visible; unlike
            // validate, ancestors' visibility is not checked.
            views.llError.visibility != View.VISIBLE || visibility != View.VISIBLE
        } else true
    }

    fun moveCursorToEnd() {
        val editText = views.motionContent
        // Places the cursor after the last character, which is position 0 on empty text.
        editText.setSelection(editText.length())
    }

    fun hidePassword() {
        // isPwdHidden tracks this so the eye toggle knows which way to flip.
        views.motionContent.transformationMethod = PasswordTransformationMethod.getInstance()
        views.ivPwdToggle.isSelected = false
        isPwdHidden = true
    }

    fun showPassword() {
        views.motionContent.transformationMethod = HideReturnsTransformationMethod.getInstance()
        views.ivPwdToggle.isSelected = true
        isPwdHidden = false
    }

    /** 应用颜色 */
    fun applyColor(color: Color) {
        // Only stores the colours; drawing happens at the next updateBackground, changeTitleColor
        // or attach.
        this.color = color
    }

    /** The colours as the stylers assign them ([applyColor]). */
    var colorScheme: Color
        get() = color
        @JvmName("assignColorScheme") set(value) = applyColor(value)

    fun setColorScheme(scheme: Color) = applyColor(scheme)

    /** 设置构造颜色 */
    private fun ComponentEditTextBinding.setColors() {
        // Runs once per attach from initListeners; changeTitleColor with no argument reads the
        // MotionLayout state.
        tvIcon.setTextColor(color.contentColor)
        updateBackground()
        changeTitleColor()
        motionContent.setTextColor(color.contentColor)

        // 设置图标颜色
        ivStatusIcon.setImageDrawable(GradientDrawable().apply {
            // The status icon is a filled circle in the error colour, drawn fresh on each attach.
            shape = GradientDrawable.OVAL
            setColor(this@CustomEditText.color.errorColor)
        })
        tvErrorTip.setTextColor(color.errorColor)
    }

    /** 颜色主题数据结构定义 */
    data class Color(
        val titleStartColor: Int = android.graphics.Color.parseColor("#993E4558"),
        val titleColor: Int = android.graphics.Color.parseColor("#CCCCCC"),
        val contentColor: Int = android.graphics.Color.parseColor("#333333"),
        val errorColor: Int = android.graphics.Color.parseColor("#E44438"),
        val mainColor: Int = getColorOrNull(
            ThemeManager.AppContextHolder.getContext(),
            "skinPrimary${SystemSettingsManager.getSkinStyle()}"
        ) ?: 0,
        val bgEnteringStrokeColor: Int = if (SystemSettingsManager.getSkinStyle() != "Red") mainColor else android.graphics.Color.parseColor(
            "#5F7CF1"
        ),
        val bgDefaultStrokeColor: Int = android.graphics.Color.parseColor("#D2D2D7"),
        val bgSolidColor: Int = android.graphics.Color.parseColor("#FAFAFA"),
        val otpEnabledTextColor: Int = android.graphics.Color.WHITE,
        val otpDisabledTextColor: Int = android.graphics.Color.parseColor("#B9B5B5"),
        val otpDisabledBgColor: Int = android.graphics.Color.parseColor("#E9E8E8")
    )

    /** 验证规则数据结构 */
    class ValidationRule {
        /**
         * The default condition never fires, so a rule whose condition is never set never reports.
         */
        var condition: (String) -> Boolean = { false } // 校验规则
        var errorMessage: String = ""                  // 错误提示文字
    }

    /** 提供给外部的监听接口 */
    interface Listener {
        // The forgot-password dialog's form: the field tapped (wants the keyboard), its text changed,
        // its end button pressed.
        fun onFocus(edittext: EditText) {}
        /** The first-time register dialog's name: the field took focus and wants the keyboard. */
        fun onShowKeyboard(edittext: EditText) {}
        fun onTextChanged(editView: CustomEditText) {}
        fun onFieldClick(editView: CustomEditText) {}

        /**
         * The listener-mode message passes to onError, which passes to onErrorMessage, unless a
         * listener overrides a step.
         */
        fun onValidText(text: String) = onError(text)
        fun onRequestFocus(editText: EditText) {}
        /**
         * Default for listeners that don't override it: hide the keyboard for the inner EditText,
         * then report the field finished.
         */
        fun onFocusLost(view: CustomEditText) {
            onHideKeyboard(view.editText)
            onInputFinished(view)
        }
        fun onErrorChanged(isError: Boolean) {}
        /**
         * Forwards to onEndButtonClick unless overridden.
         */
        fun onOtpClick(view: CustomEditText) = onEndButtonClick(view)

        // The listener form of the login and register pages: the keyboard to hide once a field
        // loses focus, the end (OTP) button, focus changes, and the listener-mode error message.
        fun onHideKeyboard(editText: EditText) {}
        fun onEndButtonClick(view: CustomEditText) {}
        fun onFocusChanged(hasFocus: Boolean) {}
        fun onError(errorMessage: String) = onErrorMessage(errorMessage)
        fun onStartButtonClick(view: CustomEditText) {}

        // The register page's form: the listener-mode error message, and a field left once typed in.
        fun onErrorMessage(errorMessage: String) {}
        fun onInputFinished(editView: CustomEditText) {}
    }

    fun setMListener(listener: Listener) {
        mListener = listener
    }

    fun getContent(): String = content

    fun setContent(text: String) {
        content = text
    }

    /** Runs the field's rules now (as [checkInput]): true while the text breaks one. */
    fun clearInput(): Boolean = checkInput()

    /** Shows a saved value as the field's text, the title moved up as for typed text. */
    fun fillContent(text: String) = clear(text)

    /**
     * Empties the text and moves the title down, as clear with no default.
     */
    fun resetContent() = clear()

    /** The field reports its rule errors to the listener (onError) instead of its own error row. */
    fun setupInput() = enableListenerMode()

    /** The field takes letters and digits only. */
    fun setupFilter() {
        val editText = views.motionContent
        // Keeps only letters and digits from each insert; Char.isLetterOrDigit also accepts
        // non-Latin letters and digits, so a pasted "ab-1 2" becomes "ab12".
        editText.filters = editText.filters + InputFilter { source, start, end, _, _, _ ->
            source.subSequence(start, end).filter { it.isLetterOrDigit() }
        }
    }

    fun setupEndButton() = showOtpButton()

    /** The OTP dialog sent the code: the end button counts down to the resend. */
    fun onConfirmed() = startOtpTimer()

    fun onOtpSent() = startOtpTimer()

    /**
     * True only while the OTP button is visible; showOtpButton is the only place in this class
     * that shows it.
     */
    fun isEndButtonShown(): Boolean = views.tvPhoneOtpBtn.visibility == View.VISIBLE

    fun setPasswordToggleIcons(openName: String, closedName: String) = showPasswordToggle(openName, closedName)

    // The register page's names: the end (send code) button, a check that reports an error as true,
    // a field that may stay empty, and the input kinds of its fields.
    fun hasEndButton(): Boolean = isEndButtonShown()

    fun showEndButton() = showOtpButton()

    /**
     * True means a rule broke, the opposite sense of validate.
     */
    fun checkError(): Boolean = checkInput()

    // The first-time register dialog's names: the field look, the account filter, the password eye
    // icons, a field that may stay empty or must be filled, showing it, and its check (true = valid;
    // a field not on screen counts as valid and is not checked).
    fun initStyle() = applyColor(Color())
    /**
     * Resets to a fresh default Color, so mainColor is looked up again from the current skin.
     */
    fun initDefaultStyle() = applyColor(Color())
    fun applyAccountFilter() = setupFilter()
    fun setEyeIcons(openEyeIconPath: String, closeEyeIconPath: String) = showPasswordToggle(openEyeIconPath, closeEyeIconPath)
    fun setOptional() = markOptional()
    fun setRequired(required: Boolean) {
        // Not required turns on the empty check, so empty text passes; passing true turns it off
        // again.
        checkWhenEmpty = !required
    }
    fun show() {
        visibility = View.VISIBLE
    }
    /**
     * isShown also needs every ancestor visible; a field not on screen is valid without running
     * the rules, so it shows no error.
     */
    fun validate(): Boolean = !isShown || !checkInput()

    /** The field's background colour as the dialog's withdrawal-password boxes read it. */
    class ColorScheme {
        // Built from a fresh default Color, so it holds the default bgSolidColor, not this field's
        // applied colours.
        val backgroundColor: Int = Color().bgSolidColor
    }

    fun markOptional() = enableEmptyCheck()

    /** A person's name: the name keyboard, and the spaces between its words kept. */
    fun useNameInputMode() {
        // Person-name keyboard, with the spaces between words kept by allowSpaces.
        setInputType(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        allowSpaces()
    }

    fun applyNumberStyle() = setInputType(android.text.InputType.TYPE_CLASS_NUMBER)

    /** The captcha code field reports its errors to the listener, and takes letters and digits only. */
    fun setupCodeInput() = setupInput()

    fun setupCodeButton() = setupFilter()

    /** The server answered the account check: the rules run again on the account. */
    fun onAccountChecked() {
        // The result is ignored; what matters is the rules' effect on the error row or the
        // listener.
        checkInput()
    }

    /** A colour scheme under the names the login page's styler gives it (see [Color]). */
    class InputStyle(
        val placeholderColor: Int,
        val lengthTextColor: Int,
        val labelColor: Int,
        val borderErrorColor: Int,
        val borderFocusedColor: Int,
        val flagBgColor: Int,
        val flagStrokeColor: Int,
        val borderDefaultColor: Int,
        val bgMessageColor: Int,
        val textMessageColor: Int,
        val iconTintColor: Int
    )

    /**
     * Maps by position too: placeholderColor fills titleStartColor, lengthTextColor titleColor,
     * labelColor contentColor, borderErrorColor errorColor, borderFocusedColor mainColor, and so
     * on until iconTintColor fills otpDisabledBgColor.
     */
    fun setStyle(style: InputStyle) = with(style) {
        applyColor(
            Color(
                placeholderColor, lengthTextColor, labelColor, borderErrorColor, borderFocusedColor, flagBgColor,
                flagStrokeColor, borderDefaultColor, bgMessageColor, textMessageColor, iconTintColor
            )
        )
    }
}

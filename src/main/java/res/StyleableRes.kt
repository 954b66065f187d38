package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The styleable attribute sets the custom views read, by the names the views use. */
object StyleableRes {
    /** PaymentInputView: maxLength (0 = no limit), title, title style (0 normal, 1 bold, 2 italic), input type (0..7), hint. */
    @JvmField val PAYMENT_INPUT_ATTRS = R.styleable.PaymentInputView
    @JvmField val PAYMENT_INPUT_MAX_LENGTH = R.styleable.PaymentInputView_paymentMaxLength
    @JvmField val PAYMENT_INPUT_TITLE = R.styleable.PaymentInputView_paymentTitle
    @JvmField val PAYMENT_INPUT_STYLE = R.styleable.PaymentInputView_paymentTitleStyle
    @JvmField val PAYMENT_INPUT_INPUT_TYPE = R.styleable.PaymentInputView_paymentInputType
    @JvmField val PAYMENT_INPUT_HINT = R.styleable.PaymentInputView_paymentHint

    /** InfoHintView: highlighted look (boolean), hint text. */
    @JvmField val INFO_HINT_ATTRS = R.styleable.InfoHintView
    @JvmField val INFO_HINT_HIGHLIGHT = R.styleable.InfoHintView_infoHintHighlight
    @JvmField val INFO_HINT_TEXT = R.styleable.InfoHintView_infoHintText
}

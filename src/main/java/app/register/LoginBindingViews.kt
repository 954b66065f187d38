package app.register

/** The phone OTP field whose count-down starts once the OTP dialog sent the code. */
val FragmentLoginBinding.otpView get() = editVerifyPhoneOtp

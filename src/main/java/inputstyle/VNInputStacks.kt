package inputstyle

import android.content.Context

/*
 * The Vietnam input styles of the login fields (account, password, phone, SMS code, image code).
 * The login page creates one for each field with the field's context.
 */

class VNIDStack(val context: Context)

class VNPasswordStack(val context: Context)

class VNPhoneStack(val context: Context)

class VNOtpStack(val context: Context)

class VNValidCodeStack(val context: Context)

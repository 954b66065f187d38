package base.ui.activity

/** Base of the account screens (login, registration, password); same services as [BaseActivity]. */
abstract class BaseActivity3 : BaseActivity()

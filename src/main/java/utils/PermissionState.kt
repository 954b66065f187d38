package utils

/**
 * A permission's outcome as BaseActivity2 reads it: granted, denied (the system will ask again) or
 * permanently denied (the user chose "don't ask again", so only the app settings can grant it).
 */
sealed class PermissionState {
    abstract val permission: String

    data class Granted(override val permission: String) : PermissionState()
    data class Denied(override val permission: String) : PermissionState()
    data class PermanentlyDenied(override val permission: String) : PermissionState()
}

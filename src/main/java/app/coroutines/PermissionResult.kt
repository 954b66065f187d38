/*
 * Models one permission's request outcome as Granted, Denied or DeniedManyTimes, each carrying the
 * permission name.
 */
package app.coroutines

sealed class PermissionResult {
    abstract val permission: String

    data class Granted(override val permission: String) : PermissionResult()
    data class DeniedManyTimes(override val permission: String) : PermissionResult()
    data class Denied(override val permission: String): PermissionResult()
}

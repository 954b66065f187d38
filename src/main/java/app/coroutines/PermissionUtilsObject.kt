package app.coroutines

import android.content.Context
import androidx.activity.ComponentActivity
import utils.PermissionState

/**
 * The callers' `PermissionUtils.xxx` entry point to the permission helpers of PermissionUtils.kt.
 */
object PermissionUtils {

    /** The storage/media permissions the app asks for (reading images, saving downloads). */
    fun getPermissions(): Array<String> = manifestPermissions

    /** The permissions the screenshot watcher needs to read the new image. */
    fun getRequiredPermissions(): Array<String> = manifestPermissions

    /**
     * Registers the request at once (call it while the activity is being constructed) and returns
     * the action that checks and, if needed, requests the permissions.
     */
    fun requestFromActivity(
        activity: ComponentActivity,
        permissions: Array<String>,
        onPermissionsGranted: (List<PermissionResult>) -> Unit,
    ): () -> Unit = activity.requestFromActivity(permissions, onPermissionsGranted)

    /** Same as [requestFromActivity], with the results as [PermissionState]. */
    fun registerPermissionRequest(
        activity: ComponentActivity,
        permissions: Array<String>,
        onResult: (List<PermissionState>) -> Unit,
    ): () -> Unit = activity.requestFromActivity(permissions) { results ->
        onResult(results.map { it.toPermissionState() })
    }

    /** Calls [onGranted] when every permission is held, otherwise [onRequest]. */
    fun checkPermissions(
        context: Context,
        permissions: Array<String>,
        onGranted: (List<PermissionResult>) -> Unit,
        onRequest: () -> Unit,
    ) = context.ensurePermissions(permissions, onGranted, onRequest)

    fun openAppSettings(context: Context) = context.openAppSettings()

    private fun PermissionResult.toPermissionState(): PermissionState = when (this) {
        is PermissionResult.Granted -> PermissionState.Granted(permission)
        is PermissionResult.Denied -> PermissionState.Denied(permission)
        is PermissionResult.DeniedManyTimes -> PermissionState.PermanentlyDenied(permission)
    }
}

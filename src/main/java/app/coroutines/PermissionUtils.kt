/*
 * Checks and requests runtime permissions and turns the system's answer into one PermissionResult
 * per permission. requestFromFragment and requestFromActivity register a
 * RequestMultiplePermissions launcher when called, so they have to run while the host is still
 * being set up; they return a lambda that is invoked later. When that lambda finds every
 * permission already granted, it reports Granted without asking. Otherwise it records the
 * rationale flags, then launches the request. The callback from createResultCallback compares
 * those flags with the flags read after the answer to pick Denied or DeniedManyTimes.
 */
package app.coroutines

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * On API 33 and later only READ_MEDIA_IMAGES is requested; older versions ask for external storage
 * read and write. The filter drops any null or blank entry.
 */
val manifestPermissions =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        }
        else -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }
        .filter { !it.isNullOrBlank() }
        .toTypedArray()

/**
 * If no permission reports PERMISSION_DENIED, every one is reported as Granted without a prompt.
 * An empty array also takes this path, with an empty list. Otherwise only onRequestPermissions
 * runs, and the results arrive later through the launcher callback.
 */
fun Context.ensurePermissions(
    permissions: Array<String>,
    onPermissionsGranted: (List<PermissionResult>) -> Unit,
    onRequestPermissions: () -> Unit
) {
    val permissionStatus = permissions.map { permission ->
        ContextCompat.checkSelfPermission(this, permission)
    }

    if (!permissionStatus.contains(PackageManager.PERMISSION_DENIED)) {
        val results = permissions.map { PermissionResult.Granted(it) }
        onPermissionsGranted(results)
    } else {
        onRequestPermissions()
    }
}

/**
 * Opens this app's details page in system settings. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
 * screen out of the back stack and the recents list.
 */
fun Context.createAppSettingsIntent() = Intent(
    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
    Uri.fromParts("package", packageName, null)
).apply {
    addCategory(Intent.CATEGORY_DEFAULT)
    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
}

fun createResultCallback(
    permissions: Array<String>,
    onRationaleListBlock: () -> List<Boolean>?,
    onPermissionsGranted: (List<PermissionResult>) -> Unit,
    shouldShowRationale: (permission: String) -> Boolean
) = androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> { result ->
    if (result.containsValue(false)) {
        // These rationale flags are read after the dialog has answered.
        val rationaleList = permissions.map { permission ->
            shouldShowRationale(permission)
        }

        // A permission missing from the result map counts as not granted.
        val permissionsResult = permissions.mapIndexed { index, permission ->
            val granted = result[permission] ?: false

            if (granted) PermissionResult.Granted(permission)
            else {
                // Called once per denied permission; it returns the flags captured just before
                // launch, or null if none were captured.
                val activityRationale = onRationaleListBlock()

                // Denied if either the pre-launch or post-answer flag is true, otherwise
                // DeniedManyTimes. For example, a first refusal gives before false, after true, so
                // Denied. Before false and after false gives DeniedManyTimes. getOrNull tolerates
                // a null or shorter list.
                if (activityRationale?.getOrNull(index) == true || rationaleList[index])
                    PermissionResult.Denied(permission)
                else
                    PermissionResult.DeniedManyTimes(permission)
            }
        }

        // Despite its name, onPermissionsGranted receives the mixed list here.
        onPermissionsGranted(permissionsResult)
    } else {
        // All values true, or an empty map, reports every requested permission as Granted.
        val permissionsResult = permissions.map { PermissionResult.Granted(it) }
        onPermissionsGranted(permissionsResult)
    }
}

fun Fragment.registerForFragment(
    permissions: Array<String>,
    onRationaleListBlock: () -> List<Boolean>?,
    onPermissionsGranted: (List<PermissionResult>) -> Unit
) = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
    createResultCallback(
        permissions, onRationaleListBlock, onPermissionsGranted,
        shouldShowRationale = { shouldShowRequestPermissionRationale(it) }
    )
)

fun ComponentActivity.registerForActivity(
    permissions: Array<String>,
    onRationaleListBlock: () -> List<Boolean>?,
    onPermissionsGranted: (List<PermissionResult>) -> Unit
) = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
    createResultCallback(
        permissions, onRationaleListBlock, onPermissionsGranted,
        shouldShowRationale = { androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
    )
)

/**
 * Needs a context that can start activities; no NEW_TASK flag is added.
 */
fun Context.openAppSettings() {
    startActivity(createAppSettingsIntent())
}

fun Fragment.requestFromFragment(
    permissions: Array<String>,
    onPermissionsGranted: (List<PermissionResult>) -> Unit
): () -> Unit {
    // Shared between the rationale block passed to the launcher and the returned lambda. It stays
    // null until the first launch.
    var fragmentRationaleList: List<Boolean>? = null

    val registerRequest = registerForFragment(
        permissions, { fragmentRationaleList },
        onPermissionsGranted
    )

    return {
        requireContext().ensurePermissions(
            permissions, onPermissionsGranted,

            onRequestPermissions = {
                fragmentRationaleList =
                    permissions.map {
                        // The snapshot is taken before launch, because the callback needs the
                        // pre-dialog state.
                        shouldShowRequestPermissionRationale(it)
                    }

                registerRequest.launch(permissions)
            }
        )
    }
}

fun ComponentActivity.requestFromActivity(
    permissions: Array<String>,
    onPermissionsGranted: (List<PermissionResult>) -> Unit,
): () -> Unit {
    // Same capture as in requestFromFragment, using ActivityCompat for the rationale flags.
    var activityRationaleList: List<Boolean>? = null

    val register = registerForActivity(
        permissions, { activityRationaleList },
        onPermissionsGranted
    )

    return {
        ensurePermissions(
            permissions, onPermissionsGranted,

            onRequestPermissions = {
                activityRationaleList = permissions.map { permission ->
                    androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                }

                register.launch(permissions)
            }
        )
    }
}

package permission

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Asks for runtime permissions: `PermissionBuilder(activity).permission(...).request { granted -> }`.
 * The callback gets true only when every named permission is granted.
 */
class PermissionBuilder(private val activity: FragmentActivity) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg names: String): PermissionBuilder = apply { permissions += names }

    fun request(callback: (Boolean) -> Unit) {
        RxPermissions(activity).request(*permissions.toTypedArray()).subscribe { granted -> callback(granted) }
    }
}

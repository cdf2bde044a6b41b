package permission

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * 权限请求工具
 */
object PermissionHelper {
    private var requestCount = 0

    /**
     * Runs onGranted at once when every permission is held. Otherwise shows the reason and asks the
     * system, running onGranted only when the answer grants them all.
     */
    fun request(context: Context, reason: String, onGranted: () -> Unit, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
        val activity = context as? ComponentActivity ?: return
        activity.activityResultRegistry.register(
            "permission_request_${requestCount++}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
            }
        }.launch(arrayOf(*permissions))
    }
}

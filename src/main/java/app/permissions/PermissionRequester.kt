/*
 * Asks for runtime permissions and reports the answer once. request() stores the names and returns
 * this for chaining. result() then registers a one-shot launcher, launches it and unregisters it
 * when the answer arrives.
 */
package app.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/**
 * 向系统申请权限，结果回调一次
 */
class PermissionRequester(private val activity: ComponentActivity) {
    private var permissions: Array<out String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = permissions
        return this
    }

    fun result(callback: (Permission) -> Unit) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            // Granted only if there was at least one answer and every answer is true: {A: true, B:
            // false} gives false, and so does an empty map.
            callback(Permission(results.isNotEmpty() && results.values.all { it }))
        }
        launcher.launch(arrayOf(*permissions))
    }

    companion object {
        private val nextKey = AtomicInteger()
    }
}

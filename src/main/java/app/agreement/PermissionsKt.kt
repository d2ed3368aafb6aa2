/*
 * Extension helpers for colors, click listeners, theme attributes and runtime permission checks.
 * checkNewPermission and requestStoragePermissions first test the permissions with
 * arePermissionsGranted, which checks each one against DUODUODE.getContext() via
 * isPermissionGranted, and call onGranted at once on success. Otherwise they show a
 * PermissionTipDialog, request the permissions through PermissionRequester, and pass the resulting
 * Permission to showPermissionRationale or checkPermission respectively. Those either dismiss the
 * tip and call onGranted, or show a RationaleDialog that can open this app's settings page,
 * closing the tip dialog when the rationale ends.
 */
package app.agreement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.uyugjh.hjnkhj.DUODUODE

import app.dialogs.PermissionTipDialog
import app.dialogs.RationaleDialog
import app.dialogs.StoragePermissionDialog
import app.permissions.PermissionRequester
import app.permissions.Permission

/**
 * 读取view的颜色
 */
fun View.getViewColor(@ColorRes resId: Int): Int {
    return context.resolveColor(resId)
}

fun Context.resolveColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

/**
 * 设置点击事件
 */
fun <T : View> T.setClickAction(blk: T.() -> Unit) {
    // The listener's view is cast back to T, so the block runs with the same receiver type the
    // extension was called on.
    this.setOnClickListener { blk(it as T) }
}

/**
 * On API 30+ with a nonzero request code, requestStoragePermissions checks all-files access
 * instead of these runtime permissions.
 */
val STORAGE_PERMISSIONS: Array<out String> = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE"
)

/**
 * 申请权限，被拒绝时展示 RationaleDialog 引导到应用设置页。
 */
@SuppressLint("CheckResult")
fun FragmentActivity.checkNewPermission(
    requestCode: Int,
    permissions: Array<out String>,
    onGranted: (() -> Unit)?
) {
    // When everything is already granted, the callback runs synchronously and no dialog is shown.
    if (arePermissionsGranted(*permissions)) {
        onGranted?.invoke()
    } else {
        // The tip dialog stays open while the system request is pending; showPermissionRationale
        // is responsible for dismissing it.
        val topPermissionDialog = PermissionTipDialog(this, requestCode)
        topPermissionDialog.show()
        PermissionRequester(this)
            .request(*permissions)
            .result { permission ->
                showPermissionRationale(
                    topPermissionDialog = topPermissionDialog,
                    onGranted = onGranted,
                    activity = this,
                    requestCode = requestCode,
                    permission = permission
                )
            }
    }
}

/**
 * 申请存储权限
 */
fun FragmentActivity.requestStoragePermissions(
    requestCode: Int,
    permissions: Array<out String>,
    onGranted: (() -> Unit)?
) {
    // Example: with requestCode 5 on API 30, the outcome depends only on
    // isExternalStorageManager(). With requestCode 0, the runtime-permission flow below runs on
    // any API level.
    if (requestCode != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // 申请所有文件权限
            val dialog = StoragePermissionDialog(this, requestCode)
            dialog.setListener(object : StoragePermissionDialog.Listener {
                override fun onConfirm() {
                    val intent = Intent().apply {
                        action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    }
                    // The result returns through the activity's onActivityResult with requestCode,
                    // and onGranted is not invoked on this path.
                    this@requestStoragePermissions.startActivityForResult(intent, requestCode)
                }
            })
            dialog.show()
            return
        } else {
            // All-files access is already held, so the runtime permissions are not checked at all.
            onGranted?.invoke()
            return
        }
    }

    if (arePermissionsGranted(*permissions)) {
        onGranted?.invoke()
    } else {
        val permissionDialog = PermissionTipDialog(this, requestCode)
        permissionDialog.show()
        PermissionRequester(this)
            .request(*permissions)
            .result { permission ->
                checkPermission(
                    permissionDialog = permissionDialog,
                    onGranted = onGranted,
                    activity = this,
                    requestCode = requestCode,
                    permission = permission
                )
            }
    }
}

/**
 * 空实现，不做任何处理。
 */
fun Activity.applyViewGroup(viewGroup: ViewGroup, value: Int = 0) {
}

/**
 * 检查是否为 RationaleDialog 申请权限拒绝时。
 */
private fun FragmentActivity.checkPermission(
    permissionDialog: PermissionTipDialog,
    onGranted: (() -> Unit)?,
    activity: FragmentActivity,
    requestCode: Int,
    permission: Permission
) {
    // On a grant, the tip is dismissed before the callback runs, so the callback never sees it on
    // screen.
    if (permission.granted) {
        permissionDialog.dismiss()
        onGranted?.invoke()
    } else {
        val dialog = RationaleDialog(activity, requestCode).apply {
            setListener(object : RationaleDialog.Listener {
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }

                override fun cancel() {
                }
            })
        }
        // This dismiss listener is the only place the tip dialog closes on denial, because the
        // rationale's onConfirm and cancel leave it open.
        dialog.show()
        dialog.setOnDismissListener {
            permissionDialog.dismiss()
        }
    }
}

/**
 * 检查是否为 RationaleDialog 申请权限拒绝时。
 */
private fun showPermissionRationale(
    topPermissionDialog: PermissionTipDialog,
    onGranted: (() -> Unit)?,
    activity: FragmentActivity,
    requestCode: Int,
    permission: Permission
) {
    if (permission.granted) {
        topPermissionDialog.dismiss()
        onGranted?.invoke()
    } else {
        // Unlike checkPermission, the confirm and cancel handlers here dismiss the tip dialog
        // themselves instead of relying on a dismiss listener.
        val dialog = RationaleDialog(activity, requestCode)
        dialog.show()
        dialog.setListener(object : RationaleDialog.Listener {
            override fun onConfirm() {
                topPermissionDialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }

            override fun cancel() {
                topPermissionDialog.dismiss()
            }
        })
    }
}

/**
 * 直接执行回调，allow 参数不影响结果。
 */
fun Activity.invokeIfAllowed(allow: Boolean = true, onAllowed: (() -> Unit)? = null) {
    onAllowed?.invoke()
}

/**
 * 直接执行回调，enable 参数不影响结果。
 */
fun Activity.invokeIfEnabled(enable: Boolean = true, onEnabled: (() -> Unit)? = null) {
    onEnabled?.invoke()
}

fun String.isPermissionGranted(): Boolean {
    // Below API 23 (M), permissions are granted at install time, so every name counts as granted.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || ContextCompat.checkSelfPermission(DUODUODE.getContext(), this) == PackageManager.PERMISSION_GRANTED
}

fun arePermissionsGranted(vararg permissions: String?): Boolean {
    permissions.forEach {
        // An empty argument list returns true. A null entry throws NullPointerException. The loop
        // stops at the first permission that is not granted.
        if (!it!!.isPermissionGranted()) {
            return false
        }
    }
    return true
}

fun TypedValue.resolveThemeAttribute(attr: Int, theme: Resources.Theme): Int {
    // resolveRefs=true follows attribute references; resourceId is 0 when the attribute resolves
    // to a plain value rather than a resource.
    theme.resolveAttribute(attr, this, true)
    return resourceId
}

/*
 * Button row hidden and uncancellable, so only the caller's dismiss() can close this tip.
 */
package app.dialogs

import android.app.Activity
import com.cs.wallpapers.duoduo.R

/**
 * 申请权限时在顶部说明用途，申请结束时由调用方关闭
 */
class PermissionTipDialog(activity: Activity, val requestCode: Int) :
    TipDialog(activity, activity.getString(R.string.permission_tip), buttons = false) {
    init {
        setCancelable(false)
    }
}

/*
 * Storage tip that routes only confirm to the listener; cancel just dismisses through TipDialog's
 * default no-op.
 */
package app.dialogs

import android.app.Activity
import com.cs.wallpapers.duoduo.R

class StoragePermissionDialog(activity: Activity, val requestCode: Int) :
    TipDialog(activity, activity.getString(R.string.storage_permission_tip)) {
    interface Listener {
        fun onConfirm()
    }

    fun setListener(listener: Listener) {
        onConfirm = listener::onConfirm
    }
}

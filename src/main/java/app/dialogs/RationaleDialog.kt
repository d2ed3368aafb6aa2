/*
 * Refusal explanation whose confirm and cancel buttons call the listener's onConfirm and cancel
 * before TipDialog dismisses it.
 */
package app.dialogs

import android.app.Activity
import com.cs.wallpapers.duoduo.R

class RationaleDialog(activity: Activity, val requestCode: Int) :
    TipDialog(activity, activity.getString(R.string.permission_rationale)) {
    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    fun setListener(listener: Listener) {
        onConfirm = listener::onConfirm
        onCancel = listener::cancel
    }
}

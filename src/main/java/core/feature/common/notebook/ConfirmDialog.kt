/*
 * Confirm dialog whose confirm button calls the callback's delete(); cancel only dismisses.
 */
package core.feature.common.notebook

import android.app.Activity
import app.dialogs.TipDialog

class ConfirmDialog(activity: Activity, message: String) : TipDialog(activity, message) {
    interface Callback {
        fun delete()
    }

    fun setCallback(callback: Callback) {
        onConfirm = callback::delete
    }
}

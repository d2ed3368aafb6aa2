/*
 * Base for the app's tip dialogs, built from one layout with a message and an optional button row.
 * Subclasses assign the protected onConfirm and onCancel hooks. The click handlers read those
 * hooks at click time, so assigning them after construction works, and each hook runs before
 * dismiss().
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.cs.wallpapers.duoduo.R

/**
 * 提示文字加取消、确定按钮的对话框；按钮点击后对话框关闭
 */
open class TipDialog(activity: Activity, message: CharSequence, buttons: Boolean = true) : Dialog(activity) {
    protected var onConfirm: () -> Unit = {}
    protected var onCancel: () -> Unit = {}

    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<View>(R.id.ll_buttons).isVisible = buttons
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            onCancel()
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            onConfirm()
            dismiss()
        }
    }
}

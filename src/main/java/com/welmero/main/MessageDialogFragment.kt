/*
 * Dialog that inflates dialog_message and fills tvMessage with the string resource in
 * messageResId, falling back to R.string.message when none is set. The caller must set
 * messageResId before the view is created.
 */
package com.welmero.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cs.wallpapers.duoduo.R

/**
 * 消息提示对话框
 */
class MessageDialogFragment : DialogFragment() {
    /**
     * Read only once, in onViewCreated. Later changes do not update the shown text, and because it
     * is not kept in arguments, a recreated instance shows the default.
     */
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the same view passed in as the view parameter.
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)

        // 使用 getString 方法来获取消息，如果 messageResId 为 null，则使用默认值
        tvMessage.text = getString(messageResId ?: R.string.message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

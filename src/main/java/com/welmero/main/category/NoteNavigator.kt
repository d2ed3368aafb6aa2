/*
 * Opens a fresh editor dialog prefilled with the note's content. Save copies the text into the
 * same NoteItem, stores it through NoteHelper (insert while id is 0, update afterwards), dismisses
 * the dialog and then always reports "add" so the list reloads.
 */
package com.welmero.main.category

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.cs.wallpapers.duoduo.R
import com.wallpaper.main.category.model.NoteItem
import core.feature.common.notebook.NoteHelper
import core.feature.common.notebook.NoteStatusListener

/**
 * 笔记编辑：保存后通知列表刷新
 */
object NoteNavigator {
    fun open(activity: Activity, note: NoteItem, listener: NoteStatusListener) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_note_editor)
        val etContent = dialog.findViewById<EditText>(R.id.et_note_content)
        etContent.setText(note.content)
        dialog.findViewById<View>(R.id.tv_save).setOnClickListener {
            note.content = etContent.text.toString()
            NoteHelper.saveNote(note)
            dialog.dismiss()
            listener.onNoteStatusChanged("add")
        }
        dialog.show()
    }
}

/*
 * Reads column 0 as id and column 1 as content, the order getAllNotes selects; use() closes the
 * cursor even on error.
 */
package core.feature.common.notebook

import android.database.Cursor
import com.wallpaper.main.category.model.NoteItem

/**
 * 读出查询到的笔记并关闭 Cursor
 */
fun Cursor.toNoteList(): List<NoteItem> = use {
    val notes = mutableListOf<NoteItem>()
    while (moveToNext()) {
        notes.add(NoteItem(id = getLong(0), content = getString(1)))
    }
    notes
}

package u1302u121du1302u121bu1302u121b.u121bu121bu121bu121du121bu1302

import android.database.Cursor
import com.wallpaper.main.category.model.NoteItem

/**
 * 读出查询到的笔记并关闭 Cursor
 */
fun Cursor.ስስምማስምም(): List<NoteItem> = use {
    val notes = mutableListOf<NoteItem>()
    while (moveToNext()) {
        notes.add(NoteItem(id = getLong(0), content = getString(1)))
    }
    notes
}

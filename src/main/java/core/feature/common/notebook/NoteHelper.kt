/*
 * Keeps notes in one local SQLite table through a cached open helper. Every public call reaches
 * the database through db(), so callers need no setup. getAllNotes returns an open Cursor that the
 * caller must close, as toNoteList does.
 */
package core.feature.common.notebook

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.uyugjh.hjnkhj.DUODUODE
import com.wallpaper.main.category.model.NoteItem

/**
 * 笔记保存在本机数据库中
 */
object NoteHelper {
    private var dbHelper: NoteDbHelper? = null

    private fun db(): SQLiteDatabase {
        val context = DUODUODE.getContext()
        // Rebuilds the helper when the application context is a different object from the one it
        // was made with, closing the old helper first.
        if (dbHelper?.context !== context) {
            dbHelper?.close()
            dbHelper = NoteDbHelper(context)
        }
        return dbHelper!!.writableDatabase
    }

    fun createIndexArray(): MutableList<Int> = mutableListOf()

    /**
     * 全部笔记（id, content），按保存先后排列
     */
    fun getAllNotes(): Cursor = db().rawQuery("SELECT id, content FROM notes ORDER BY id", null)

    fun saveNote(note: NoteItem) {
        val values = ContentValues().apply { put("content", note.content) }
        if (note.id == 0L) {
            // insert returns the new row id, which marks the note as saved so its next save
            // updates instead of inserting.
            note.id = db().insert("notes", null, values)
        } else {
            db().update("notes", values, "id = ?", arrayOf(note.id.toString()))
        }
    }

    fun deleteNote(note: NoteItem) {
        db().delete("notes", "id = ?", arrayOf(note.id.toString()))
    }

    private class NoteDbHelper(val context: Context) : SQLiteOpenHelper(context, "notes.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}

/*
 * Drives the notes tab through its views and dialogs, checking both the rows the RecyclerView
 * shows and the contents that NoteHelper stores. Before each test, openNotesTab taps ll_two and
 * keeps the fragment's root view in page, which every helper searches. Notes are added by tapping
 * the add button and saving in the editor dialog, which is always taken as the latest dialog
 * shown, so helpers must run right after the tap that opens it. The tests cover the empty state,
 * adding, editing in place, edit mode with selection, and deleting with confirmation.
 */
package com.welmero.main.category

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cs.wallpapers.duoduo.R
import com.welmero.main.AppTest
import core.feature.common.notebook.NoteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import core.feature.common.notebook.toNoteList

class NoteListFragmentTest : AppTest() {
    private lateinit var page: View

    @Before
    fun openNotesTab() {
        val activity = launchApp()
        tap(activity.findViewById(R.id.ll_two))
        // The !! makes the test fail at once if tapping the tab did not create the fragment.
        page = activity.categoryFragment!!.requireView()
    }

    private fun <T : View> find(id: Int): T = page.findViewById(id)
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * the test instead of reading a missing row.
     */
    private fun item(i: Int): View = find<RecyclerView>(R.id.recycler_notebook).findViewHolderForAdapterPosition(i)!!.itemView
    private fun selector(i: Int): ImageView = item(i).findViewById(R.id.ck_notebook_selection)
    /**
     * Rows are read in adapter order, with the count taken from the adapter, so the result can be
     * compared with storedNotes() item by item.
     */
    private fun shownNotes() = (0 until find<RecyclerView>(R.id.recycler_notebook).adapter!!.itemCount)
        .map { item(it).findViewById<TextView>(R.id.tv_note_content).text.toString() }
    private fun storedNotes() = NoteHelper.getAllNotes().toNoteList().map { it.content }
    /**
     * Gives the drawable resource the icon was made from, so icon state is checked by resource id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    private fun saveInEditor(text: String) {
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<EditText>(R.id.et_note_content).setText(text)
        tap(editor.findViewById(R.id.tv_save))
    }

    /**
     * Notes end up in the order given: two adds give ["买牛奶", "写日记"].
     */
    private fun addNotes(vararg texts: String) = texts.forEach {
        tap(find(R.id.iv_notebook_add))
        saveInEditor(it)
    }

    @Test
    fun emptyListShowsNoDataAndHidesEdit() {
        // The no-data view is looked up inside the RecyclerView, so the empty state appears within
        // the list itself.
        assertNotNull(find<RecyclerView>(R.id.recycler_notebook).findViewById(R.id.tv_no_data))
        assertEquals(View.GONE, find<View>(R.id.iv_notebook_edit).visibility)
    }

    @Test
    fun addedNotesAreStoredAndListed() {
        addNotes("买牛奶", "写日记")
        assertEquals(listOf("买牛奶", "写日记"), shownNotes())
        assertEquals(listOf("买牛奶", "写日记"), storedNotes())
        assertEquals(View.VISIBLE, find<View>(R.id.iv_notebook_edit).visibility)
    }

    @Test
    fun openedNoteKeepsTheChange() {
        addNotes("买牛奶", "写日记")
        // Opens row 1 in the editor, filled with its text. Saving "写周记" then replaces it in place
        // at position 1, on screen and in storage.
        tap(item(1))
        assertEquals("写日记", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_note_content).text.toString())
        saveInEditor("写周记")
        assertEquals(listOf("买牛奶", "写周记"), shownNotes())
        assertEquals(listOf("买牛奶", "写周记"), storedNotes())
    }

    @Test
    fun editButtonTogglesEditModeAndClearsSelection() {
        addNotes("买牛奶", "写日记")
        tap(find(R.id.iv_notebook_edit))
        assertEquals(View.VISIBLE, find<View>(R.id.ly_edit_funciton).visibility)
        assertEquals("取消", find<TextView>(R.id.iv_notebook_edit).text)
        assertEquals(View.VISIBLE, selector(0).visibility)
        tap(selector(0))
        // A second tap leaves edit mode. The selection made on row 0 is dropped, so its icon is
        // back to ic_selection_un.
        tap(find(R.id.iv_notebook_edit))
        assertEquals(View.GONE, find<View>(R.id.ly_edit_funciton).visibility)
        assertEquals("编辑", find<TextView>(R.id.iv_notebook_edit).text)
        assertEquals(View.GONE, selector(0).visibility)
        assertEquals(R.drawable.ic_selection_un, selector(0).resId())
    }

    @Test
    fun selectionDrivesCountIconAndDelete() {
        addNotes("买牛奶", "写日记")
        tap(find(R.id.iv_notebook_edit))
        tap(selector(0))
        assertEquals("已选1个", find<TextView>(R.id.tv_selector_number).text)
        assertEquals(R.drawable.ic_selection_sel, selector(0).resId())
        assertEquals(R.drawable.ic_selection_un, find<ImageView>(R.id.iv_all_selector).resId())
        assertTrue(find<View>(R.id.tv_delete).isEnabled)
        // Select-all with two notes gives "已选2个" and turns the select-all icon to
        // ic_selection_sel.
        tap(find(R.id.iv_all_selector))
        assertEquals("已选2个", find<TextView>(R.id.tv_selector_number).text)
        assertEquals(R.drawable.ic_selection_sel, find<ImageView>(R.id.iv_all_selector).resId())
        tap(selector(0))
        // Tapping both selected rows deselects them: the count goes 2 → 0 and delete becomes
        // disabled.
        tap(selector(1))
        assertEquals("已选0个", find<TextView>(R.id.tv_selector_number).text)
        assertFalse(find<View>(R.id.tv_delete).isEnabled)
    }

    @Test
    fun deleteAsksThenRemovesTheSelected() {
        addNotes("买牛奶", "写日记")
        tap(find(R.id.iv_notebook_edit))
        // At this point the latest dialog is the last editor from addNotes. It is kept to prove
        // that no new dialog opens.
        val editor = ShadowDialog.getLatestDialog()
        tap(find(R.id.tv_delete))
        assertEquals("请选择要删除的照相", ShadowToast.getTextOfLatestToast())
        // With nothing selected, delete only shows a toast, and the latest dialog is still that
        // editor.
        assertEquals(editor, ShadowDialog.getLatestDialog())
        tap(selector(0))
        tap(find(R.id.tv_delete))
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("是否删除照相", confirm.findViewById<TextView>(R.id.tv_message).text)
        // Confirming removes only the selected row 0, in the list and in storage, and leaves edit
        // mode.
        tap(confirm.findViewById(R.id.tv_confirm))
        assertEquals(listOf("写日记"), shownNotes())
        assertEquals(listOf("写日记"), storedNotes())
        assertEquals(View.GONE, find<View>(R.id.ly_edit_funciton).visibility)
    }
}

/*
 * Shows the stored notes in a RecyclerView and offers an edit mode in which notes can be checked
 * and deleted after a confirmation dialog. Edit mode is tracked only by whether the
 * ly_edit_funciton panel is visible. Selection lives on each NoteItem (showSelector, isSelector),
 * and selectedCount is recomputed from the adapter data. Notes are reloaded from NoteHelper on
 * refresh, after a delete, and when NoteStatusListener reports "add". reloadNotes always leaves
 * edit mode first. noteAdapter is lateinit and is created in setupViews, so that must run before
 * any click, reload or status callback touches it.
 */
package com.welmero.main.category

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cs.wallpapers.duoduo.R
import com.wallpaper.main.base.NoteBaseFragment
import com.wallpaper.main.category.model.NoteItem
import core.feature.common.notebook.ConfirmDialog
import core.feature.common.notebook.NoteHelper
import core.feature.common.notebook.NoteStatusListener
import app.agreement.invokeIfEnabled
import app.agreement.invokeIfAllowed
import app.agreement.applyViewGroup
import core.util.common.ClickBinder
import core.util.common.FlagStore
import common.core.util.StatusBarUtil
import common.core.util.ToastUtil
import core.feature.common.notebook.toNoteList

class NoteListFragment : NoteBaseFragment(), NoteStatusListener {
    private lateinit var noteAdapter: NoteAdapter
    /**
     * Holds the same list that reloadNotes hands to the adapter, and onItemClick indexes into it,
     * so positions must match the adapter's.
     */
    private var noteList: List<NoteItem> = mutableListOf()
    /**
     * Built on the first delete and then reused; its callback is replaced on every delete click.
     */
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Number of checked notes; updateSelectionState recomputes it and exitEditMode resets it to 0.
     */
    private var selectedCount = 0
    private var selectedIndices = NoteHelper.createIndexArray()

    override val layoutId: Int = R.layout.fragment_notebook

    override fun setupViews() {
        // The flag is set on every view setup and cleared on the first resume after it, so
        // applyViewGroup runs once per view creation, not on every resume.
        FlagStore.put("is_note_na", true)

        StatusBarUtil.fitTopView(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_notebook_top))
        StatusBarUtil.setLightStatusBar(requireActivity(), true)

        ClickBinder.bind(requireView().findViewById(R.id.iv_notebook_add)) {
            requireActivity().invokeIfEnabled {
                // The new note is given selectedIndices, and this fragment is passed in as the
                // listener that later receives onNoteStatusChanged.
                NoteNavigator.open(requireActivity(), NoteItem(noteIndexList = selectedIndices), this)
            }
        }

        ClickBinder.bind(requireView().findViewById(R.id.iv_notebook_edit)) {
            requireActivity().invokeIfEnabled {
                // A visible panel means edit mode is on, so a second click on this button leaves
                // it.
                if (requireView().findViewById<LinearLayout>(R.id.ly_edit_funciton).visibility != View.GONE) {
                    exitEditMode()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ly_edit_funciton).isVisible = true
                    requireView().findViewById<TextView>(R.id.iv_notebook_edit).text = "取消"

                    noteAdapter.data.forEach {
                        it.showSelector = true
                        noteAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        ClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_delete)) {
            requireActivity().invokeIfEnabled {
                if (selectedCount == 0) {
                    ToastUtil.showToast("请选择要删除的照相")
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = ConfirmDialog(requireActivity(), "是否删除照相")
                    }
                    // The callback is set again on each click, so delete reads the adapter data as
                    // it stands when the user confirms.
                    confirmDialog!!.setCallback(object : ConfirmDialog.Callback {
                        override fun delete() {
                            noteAdapter.data.forEach {
                                if (it.isSelector) {
                                    NoteHelper.deleteNote(it)
                                }
                            }
                            // Reloading also leaves edit mode, which clears any selection left
                            // over from the deleted items.
                            reloadNotes()
                        }
                    })
                    confirmDialog!!.show()
                }
            }
        }

        noteAdapter = NoteAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook).adapter = noteAdapter
        // Without registering this id, taps on the checkbox would not reach the child-click
        // listener.
        noteAdapter.addChildClickViewIds(R.id.ck_notebook_selection)
        noteAdapter.setOnItemClickListener { _, _, i -> onItemClick(i) }
        noteAdapter.setOnItemChildClickListener { _, v, i -> onItemChildClick(v, i) }
        requireView().findViewById<ImageView>(R.id.iv_all_selector)
            .setOnClickListener { selectAll(it) }
    }

    override fun onResume() {
        super.onResume()
        if (FlagStore.get("is_note_na")) {
            FlagStore.put("is_note_na", false).also {
                requireActivity().applyViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_container))
            }
        }
    }

    private fun onItemClick(i: Int) {
        requireActivity().invokeIfAllowed {
            NoteNavigator.open(requireActivity(), noteList[i], this)
        }
    }

    private fun onItemChildClick(v: View, i: Int) {
        when (v.id) {
            R.id.ck_notebook_selection -> {
                // Toggles one note, for example: with 3 notes and 2 checked, checking the third
                // makes the count 3, equal to the size, so the icon switches to the all-selected
                // image.
                noteAdapter.data[i].isSelector = !noteAdapter.data[i].isSelector
                noteAdapter.notifyDataSetChanged()
                updateSelectionState()
            }
        }
    }

    private fun selectAll(v: View) {
        noteAdapter.data.forEach {
            it.isSelector = true
            noteAdapter.notifyDataSetChanged()
            updateSelectionState()
        }
    }

    private fun updateSelectionState() {
        // For example, with 5 notes of which 2 are checked, selectedCount is 2, the label reads
        // 已选2个 and delete is enabled.
        selectedCount = noteAdapter.data.count { it.isSelector }
        // With no data, a count of 0 equals the size of 0, so this branch is taken.
        if (selectedCount == noteAdapter.data.size) {
            requireView().findViewById<ImageView>(R.id.iv_all_selector).setImageResource(R.drawable.ic_selection_sel)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_all_selector).setImageResource(R.drawable.ic_selection_un)
        }
        requireView().findViewById<TextView>(R.id.tv_selector_number).text = "已选$selectedCount" + "个"
        // Delete is enabled only while at least one note is checked.
        requireView().findViewById<TextView>(R.id.tv_delete).isEnabled = selectedCount > 0
    }

    private fun reloadNotes() {
        exitEditMode()
        noteList = NoteHelper.getAllNotes().toNoteList()
        // Both branches set the list; when it is empty, the empty-state layout is also set and the
        // edit button is hidden, because there is nothing to edit.
        if (noteList.isNotEmpty()) {
            noteAdapter.setList(noteList)
            requireView().findViewById<TextView>(R.id.iv_notebook_edit).isVisible = true
        } else {
            noteAdapter.setList(noteList)
            noteAdapter.setEmptyView(R.layout.view_no_data)
            requireView().findViewById<TextView>(R.id.iv_notebook_edit).isVisible = false
        }

    }

    private fun exitEditMode() {
        requireView().findViewById<LinearLayout>(R.id.ly_edit_funciton).isVisible = false
        requireView().findViewById<TextView>(R.id.iv_notebook_edit).text = "编辑"
        // Clears both flags, so entering edit mode again starts with nothing checked.
        noteAdapter.data.forEach {
            it.showSelector = false
            it.isSelector = false
            noteAdapter.notifyDataSetChanged()
        }
        // Set directly without a recount, because every isSelector flag was just cleared.
        selectedCount = 0
        requireView().findViewById<ImageView>(R.id.iv_all_selector).setImageResource(R.drawable.ic_selection_un)
        requireView().findViewById<TextView>(R.id.tv_selector_number).text = "已选0个"
        requireView().findViewById<TextView>(R.id.tv_delete).isEnabled = false
    }

    override fun onRefresh() {
        reloadNotes()
    }

    override fun onNoteStatusChanged(status: String) {
        // Only the "add" status triggers a reload; any other status is ignored.
        if (status == "add") {
            exitEditMode()
            reloadNotes()
        }
    }
}

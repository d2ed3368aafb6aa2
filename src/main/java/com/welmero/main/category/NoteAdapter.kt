/*
 * List adapter that binds each note to the notebook row: it sets the content text, hides the
 * checkbox unless showSelector is true and picks its image by isSelector, so showSelector false
 * with isSelector true still shows nothing.
 */
package com.welmero.main.category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.wallpapers.duoduo.R
import com.wallpaper.main.category.model.NoteItem

class NoteAdapter : BaseQuickAdapter<NoteItem, BaseViewHolder>(R.layout.item_notebook) {

    override fun convert(holder: BaseViewHolder, item: NoteItem) {
        holder.setText(R.id.tv_note_content, item.content)
            .setGone(R.id.ck_notebook_selection, !item.showSelector)
            .setImageResource(
                R.id.ck_notebook_selection,
                if (item.isSelector) R.drawable.ic_selection_sel else R.drawable.ic_selection_un
            )
    }
}

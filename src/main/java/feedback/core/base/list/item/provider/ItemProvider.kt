/*
 * Base for providers that create a row view inside a parent group and bind a LoadState to a
 * BaseViewHolder at a given position.
 */
package feedback.core.base.list.item.provider

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ItemProvider {

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onBind(helper: BaseViewHolder, position: Int, item: LoadState)
}

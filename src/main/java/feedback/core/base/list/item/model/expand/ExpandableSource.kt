package feedback.core.base.list.item.model.expand

/**
 * Links a child back to its owning node; may return null.
 */
interface ExpandableSource {
    /**
     * The node this source belongs to
     */
    fun getItem(): ExpandableParent?
}

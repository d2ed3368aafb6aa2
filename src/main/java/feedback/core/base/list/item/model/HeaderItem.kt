package feedback.core.base.list.item.model

/**
 * Item that can act as a section header
 */
interface HeaderItem:ExpandableItem {
    /**
     * Set per instance, so items of one type can differ here.
     */
    val isHeader: Boolean
}

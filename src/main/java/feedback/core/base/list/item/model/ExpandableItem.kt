/*
 * Contract for list items that expose an integer item type.
 */
package feedback.core.base.list.item.model

interface ExpandableItem {
    val itemType: Int
}

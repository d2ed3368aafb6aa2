package feedback.core.base.list.item.model.expand

/**
 * Parent item that needs to be extended
 */
abstract class ExpandableParent {
    /**
     * The list of children of the current item
     */
    abstract val children: List<ExpandableParent?>?
}

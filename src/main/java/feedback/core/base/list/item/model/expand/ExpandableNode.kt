package feedback.core.base.list.item.model.expand

/**
 * Parent item that can be expanded or collapsed
 */
abstract class ExpandableNode() : ExpandableParent(){
    /**
    * Whether this node is expanded
    */
    var isExpanded = true
}

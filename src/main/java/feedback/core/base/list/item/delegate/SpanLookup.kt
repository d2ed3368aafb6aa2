/*
 * Abstract lookup whose subclasses find a list position from an item list and a view type.
 */
package feedback.core.base.list.item.delegate

abstract class SpanLookup<T> {
        abstract fun findPosition(items: List<T>, viewType: Int): Int
        fun getSpanSize(viewType: Int):Int{
            throw NullPointerException()
        }
}

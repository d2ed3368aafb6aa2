/*
 * Lists the four load states that ItemProvider.onBind receives when binding a row.
 */
package feedback.core.base.list.item.provider

enum class LoadState {
    Complete,
    Loading,
    Fail,
    End
}

/*
 * Sets a click listener that runs the lambda and ignores the view.
 */
package core.util.common

import android.view.View

object ClickBinder {
    fun bind(view: View, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
    }
}

/*
 * True for both null and zero-length text.
 */
package common.core.util

object StringUtil {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}

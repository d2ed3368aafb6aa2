/*
 * Callback telling a list that notes changed, with a status word.
 */
package core.feature.common.notebook

interface NoteStatusListener {
    fun onNoteStatusChanged(status: String)
}

/*
 * showSelector shows the list checkbox, and isSelector picks its checked image.
 */
package com.wallpaper.main.category.model

/**
 * 一条笔记；id 为 0 表示尚未保存
 */
class NoteItem(
    var id: Long = 0,
    var content: String = "",
    val noteIndexList: MutableList<Int> = mutableListOf()
) {
    var showSelector = false
    var isSelector = false
}

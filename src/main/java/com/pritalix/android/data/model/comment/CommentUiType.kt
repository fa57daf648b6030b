/*
 * Maps comment cell layouts to string type keys and finds an entry by key, giving null for unknown
 * keys.
 */
package com.pritalix.android.data.model.comment

enum class CommentUiType constructor(val type: String) {
    CELL("comment.cell"),
    CELL_BLIND("comment.cell.blind");

    companion object {

        fun of(type: String): CommentUiType? {
            return CommentUiType.entries.firstOrNull { it.type == type }
        }

        fun types(): List<String> {
            return CommentUiType.entries.map { it.type }
        }
    }
}

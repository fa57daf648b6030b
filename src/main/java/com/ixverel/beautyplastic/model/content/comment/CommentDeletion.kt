package com.ixverel.beautyplastic.model.content.comment

import com.ixverel.beautyplastic.model.Model

/**
 * Applies a deletion to a comment list. A match is the same instance, or the same class with the
 * same non-empty id. A matching comment stays in the list and is handed to markDeleted; any other
 * matching row is dropped. The result is always a new list.
 */
fun applyCommentDeletion(
    items: List<Model?>,
    deleted: Model,
    markDeleted: (Comment) -> Unit,
): List<Model?> {
    val isMatch = { item: Model? ->
        item != null && (item === deleted ||
            (!item.id.isNullOrEmpty() && item.javaClass == deleted.javaClass && item.id == deleted.id))
    }
    items.filter(isMatch).filterIsInstance<Comment>().forEach(markDeleted)
    return items.filterNot { isMatch(it) && it !is Comment }
}

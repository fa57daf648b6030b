/*
 * Pairs each sort direction with its lowercase string form.
 */
package com.ixverel.beautyplastic.viewmodel.comment

enum class CommentOrder(val order: String) {
    ASC("asc"), DESC("desc");

    companion object {
        /**
         * Matching is case-sensitive, so "ASC", unknown text or null return null.
         */
        fun from(order: String?) = CommentOrder.values().firstOrNull { it.order == order }
    }
}

/*
 * Maps review layouts to string type keys; of returns the exactly matching entry or null, and
 * types lists keys in declaration order.
 */
package com.pritalix.android.data.model.review

enum class ReviewUiType(val type: String) {
    CELL("review.cell"),

    CELL_SMALL("review.cell.small"),

    CELL_HOME("review.cell.home"),

    DETAIL("review.detail"),
    ;

    companion object {
        fun of(type: String): ReviewUiType? {
            return entries.firstOrNull { it.type == type }
        }

        fun types(): List<String> {
            return entries.map { it.type }
        }
    }
}

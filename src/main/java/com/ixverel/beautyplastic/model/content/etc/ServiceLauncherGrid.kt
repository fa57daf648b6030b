package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

/**
 * Holds the items in their given order and defaults to an empty list, in which case onBind passes
 * the binding to no item.
 */
class ServiceLauncherGrid(
    val items: List<Model> = listOf()
) : Model() {
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other) && items == (other as? ServiceLauncherGrid)?.items
    }

    // Equal to an equal grid, or when the other object is one of the items.
    override fun equals(other: Any?): Boolean {
        if (other is ServiceLauncherGrid) return super.equals(other) && items == other.items
        return items.contains(other)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    // Passes the binding on to the items that equal the parent.
    override fun onBind(parent: Model?) {
        // The parent binding runs before any matching item is bound.
        super.onBind(parent)
        items.filter { it == parent }.forEach { it.onBind(parent) }
    }

    override fun toString(): String {
        return "ServiceLauncherGrid(items=$items)"
    }
}

/*
 * Holds a named group of child items along with layout measurements and labels. Children can be
 * further groups, so groups can nest into trees. Callers can read the children through itemCount,
 * getItem and iteration, but cannot replace the list. Equality and hashing cover every field.
 */
package app.ui.model

internal class ItemGroup(
    val name: String,
    val startPadding: Float,
    val topPadding: Float,
    val endPadding: Float,
    val bottomPadding: Float,
    val cornerRadius: Float,
    val elevation: Float,
    val strokeWidth: Float,
    val labels: List<ItemLabel>,
    private val items: List<Item>,
) : Item(), Iterable<Item> {

    val itemCount get() = items.size

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 until itemCount.
     */
    fun getItem(index: Int) = items[index]

    override fun iterator(): Iterator<Item> {
        return ItemIterator(this)
    }

    /**
     * Wraps the list's iterator so callers get only next and hasNext, never the list itself.
     * Calling next past the end throws NoSuchElementException from the underlying iterator.
     */
    private class ItemIterator(
        group: ItemGroup,
    ) : Iterator<Item> {

        private val iterator = group.items.iterator()

        override fun next(): Item {
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemGroup) return false

        if (name != other.name) return false
        if (startPadding != other.startPadding) return false
        if (topPadding != other.topPadding) return false
        if (endPadding != other.endPadding) return false
        if (bottomPadding != other.bottomPadding) return false
        if (cornerRadius != other.cornerRadius) return false
        if (elevation != other.elevation) return false
        if (strokeWidth != other.strokeWidth) return false
        // List equality compares elements in order, so child items use their own equals, and
        // nested groups recurse.
        if (labels != other.labels) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Uses the same fields that equals compares, so equal groups always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + startPadding.hashCode()
        result = 31 * result + topPadding.hashCode()
        result = 31 * result + endPadding.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + labels.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }
}

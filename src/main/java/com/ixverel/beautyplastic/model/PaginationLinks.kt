/*
 * Holds optional previous and next page directions for a paged list. Null means there is no page
 * in that direction, which is what hasPrevious and hasNext test. Equality and the hash compare
 * both fields by value.
 */
package com.ixverel.beautyplastic.model

class PaginationLinks(
    @get:JvmName("previousValue") @set:JvmName("setPreviousValue") var previous: ListModelMapper.PageDirection.Previous? = null,
    @get:JvmName("nextValue") @set:JvmName("setNextValue") var next: ListModelMapper.PageDirection.Next? = null
) {

    fun clearPrevious() {
        this.previous = null
    }

    fun clearNext() {
        this.next = null
    }

    fun clear() {
        clearPrevious()
        clearNext()
    }

    fun getPrevious(): ListModelMapper.PageDirection.Previous? {
        return previous
    }

    fun setPrevious(previous: ListModelMapper.PageDirection.Previous?) {
        this.previous = previous
    }

    fun getNext(): ListModelMapper.PageDirection.Next? {
        return next
    }

    fun setNext(next: ListModelMapper.PageDirection.Next?) {
        this.next = next
    }

    fun hasPrevious(): Boolean {
        return this.previous != null
    }

    fun hasNext(): Boolean {
        return this.next != null
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PaginationLinks) return false

        val that = o

        // Null-safe comparison: two nulls count as equal, exactly one null as unequal, and
        // otherwise the PageDirection equals decides.
        if (if (previous != null) previous != that.previous else that.previous != null) return false
        return if (next != null) next == that.next else that.next == null
    }

    override fun hashCode(): Int {
        // A null field counts as 0 and the fields are combined with 31. For example, a previous
        // hash of 5 and a null next give 31 * 5 + 0 = 155.
        var result = if (previous != null) previous!!.hashCode() else 0
        result = 31 * result + if (next != null) next!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PaginationLinks(previous=$previous, next=$next)"
    }
}

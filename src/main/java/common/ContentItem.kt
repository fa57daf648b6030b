package common

/**
 * An item a content list shows: a post, review, comment or the like.
 */
interface ContentItem {
    /** True for a stand-in item that holds no content yet. */
    fun isPlaceholder(): Boolean = false

    /**
     * This item with the counts and flags of [updated] (the same content, changed elsewhere)
     * applied. An item that takes no updates returns itself.
     */
    fun updateFrom(updated: ContentItem): ContentItem = this
}

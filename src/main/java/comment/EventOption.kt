package comment

import common.ContentItem

/**
 * A content item that takes an update of another class by merging the updated fields into a
 * copy of itself (see replaceContent).
 */
interface EventOption {
    fun withUpdate(updated: ContentItem): ContentItem
}

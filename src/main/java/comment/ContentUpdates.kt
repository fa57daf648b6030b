/*
 * Matches content items by id and type, and swaps an updated item into a list.
 */
package comment

import common.ContentItem

fun ContentItem.isSameContent(
    other: ContentItem,
): Boolean {
    // Items that are not ContentSource never match anything, not even themselves.
    if (this !is ContentSource) return false
    if (other !is ContentSource) return false

    return this.contentId == other.contentId
        && this.contentType == other.contentType
}

/**
 * 목록에서 같은 콘텐츠를 찾아 업데이트된 모델로 교체한다.
 */
fun List<ContentItem>.replaceContent(updated: ContentItem): List<ContentItem> {
    // A non-ContentSource update returns the same list instance untouched.
    if (updated !is ContentSource) return this
    return map { oldModel ->
        when {
            oldModel.isSameContent(updated).not() -> {
                oldModel
            }
            // Only an exact class match is replaced outright; a matching item of another class is
            // merged through withUpdate if it is an EventOption, else kept.
            oldModel::class == updated::class -> {
                updated
            }
            oldModel is EventOption -> {
                oldModel.withUpdate(updated)
            }
            else -> {
                oldModel
            }
        }
    }
}

package app.model

import common.ContentItem

/**
 * 고민 태그 아이템
 */
data class ConcernModel(
    val id: String,
    val name: String?,
    val parentId: Int?,
    val scheme: String?,
) : ContentItem

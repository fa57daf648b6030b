/*
 * Maps a nullable category record to the Category model, recursing through its subcategories to
 * build the whole tree.
 */
package app.category2

import app.category.Category as Category2
import app.comment.CommentRecord
import app.common.model.Displayable

data class CategoryEntity(
    private val id: String?,
    private val name: String?,
    private val parentId: String?,
    private val categoryType: Int?,
    private val subCategories: List<CategoryEntity>?
) : CommentRecord, Displayable {

    /**
     * Missing id or name become empty strings, a missing type becomes 0, and parentId stays
     * nullable.
     */
    override fun toModel(): Category2 {
        return Category2(
            id = id.orEmpty(),
            name = name.orEmpty(),
            parentId = parentId,
            categoryType = categoryType ?: 0,
            subCategories = subCategories?.map { it.toModel() } ?: emptyList()
        )
    }
}

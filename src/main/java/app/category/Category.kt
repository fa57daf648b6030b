/*
 * Data model for a category that nests its children in subCategories, defaulting to none.
 */
package app.category

/**
 * 카테고리 모델
 */
data class Category(
    val id: String,
    val name: String,
    val parentId: String? = null,
    val categoryType: Int = 0,
    val isPrepaymentCategory: Boolean = false,
    val subCategories: List<Category> = emptyList(),
) {
    companion object
}

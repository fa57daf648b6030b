/*
 * A node of the category tree; a leaf has an empty children list.
 */
package app.filter4

data class FilterCategoryUiModel(
    val id: String,
    val name: String,
    val children: List<FilterCategoryUiModel>
)

/*
 * Default operations over a FavoriteCategory tree that change the given nodes in place rather than
 * building a new tree. They prune children below a depth, flag the prepayment branch, and prepend
 * an aggregate entry to child lists from a chosen depth. Implementers supply only loadCategories.
 */
package model.category

import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

interface CategoryTreeOps {

    /**
     * The top level counts as depth 1. With maxDepth 2, top-level nodes keep their children, but
     * those children have subCategories set to null.
     */
    fun trimToDepth(categories: List<FavoriteCategory>, maxDepth: CategoryDepth): List<FavoriteCategory> {
        fun clearLevel(currentList: List<FavoriteCategory>, currentDepth: Int, maxDepth: Int) {
            if (currentDepth >= maxDepth) {
                currentList.forEach { category ->
                    category?.subCategories = null
                }
            } else {
                currentList.forEach { category ->
                    category?.subCategories?.let { children ->
                        clearLevel(children, currentDepth + 1, maxDepth)
                    }
                }
            }
        }

        clearLevel(categories, 1, maxDepth.value)
        return categories
    }

    fun selectPrepaymentEvent(categories: List<FavoriteCategory>): List<FavoriteCategory> {
        val root = categories.firstOrNull { it.id == "1020000" }
        // Nothing is flagged if the fixed root or its prepayment_event child is missing; otherwise
        // selectAll also flags every node beneath that child.
        val prepayment = root?.subCategories?.firstOrNull { it?.id == "prepayment_event" }

        prepayment?.isPrepaymentCategory = true

        fun selectAll(category: FavoriteCategory?) {
            category?.subCategories?.forEach { child ->
                child?.isPrepaymentCategory = true
                selectAll(child)
            }
        }

        selectAll(prepayment)
        return categories
    }

    suspend fun loadCategories(): List<FavoriteCategory>?

    fun injectAllCategories(
        categories: List<FavoriteCategory>,
        startLevel: CategoryDepth,
        currentDepth: Int = CategoryDepth.DEPTH_1.value,
        nameFormatter: (String) -> String = { "전체" }
    ) {
        categories.forEach { category ->
            val subCategories = category.subCategories?.toMutableList()
            if (!subCategories.isNullOrEmpty()) {
                // With startLevel 2, top-level nodes are left as they are and their children get
                // the entry prepended. The entry copies the parent's id, parentId and type, and
                // falls back to the default label when the formatted name is blank.
                if (currentDepth >= startLevel.value) {
                    val allCategory = FavoriteCategory().apply {
                        parentId = category.parentId
                        id = category.id
                        name = category.name.orEmpty().let(nameFormatter).orElseIfBlank { "전체" }
                        categoryType = category.categoryType
                    }
                    val newSubCategories = listOf(allCategory) + (category.subCategories ?: emptyList())
                    category.subCategories = newSubCategories.toMutableList()
                }
                // Recursion walks the list copied before the insert, so the added entry is never
                // visited itself.
                injectAllCategories(
                    categories = subCategories,
                    startLevel = startLevel,
                    currentDepth = currentDepth + 1,
                    nameFormatter = nameFormatter
                )
            }
        }
    }
}
